package app.view;

import a6.s_2;
import a6.t_2;
import a6.u_2;
import a6.w_2;
import a6.x_2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixterix.win.presentation.MainActivity;
import com.ixterix.win.presentation.SplashActivity;
import com.ixterix.win.service.CheckUpdateService;

import e.n_2;

import e6.h_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import model.AppConfig;

import network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import u4.q_2;

/**
 * Background work of the splash and main screens, selected by {@code mode}:
 * 0 makes sure the update service runs, 1 loads the remote config,
 * any other value requests a click id.
 */
public final class ConfigTask extends AsyncTask {

    public int mode;

    public final n_2 target;

    public ConfigTask(SplashActivity target) {
        this((n_2) target, 0);
    }

    public ConfigTask(SplashActivity target, int variant) {
        this((n_2) target, 1);
    }

    public ConfigTask(n_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void runStartup() {
        int mode = this.mode;
        n_2 target = this.target;
        switch (mode) {
            case 0: {
                SplashActivity splashActivity = (SplashActivity) target;

                boolean serviceRunning = false;
                ActivityManager manager = splashActivity.activityManager;
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (CheckUpdateService.class.getName().equals(service.service.getClassName())) {
                        serviceRunning = true;
                        break;
                    }
                }

                if (!serviceRunning) {
                    Context appContext = splashActivity.getApplicationContext();
                    Intent intent = new Intent(appContext, CheckUpdateService.class);
                    splashActivity.startService(intent);
                }

                return;
            }

            default: {
                SplashActivity splashActivity = (SplashActivity) target;
                Integer auth_err = 0;
                for (int i = 0; i < 3; i++) {
                    if (splashActivity.apiHosts != null &&
                            (splashActivity.apiHosts[i] != null &&
                                    !((SplashActivity) target).apiHosts[i].equals(""))) {
                        try {
                            s_2 mediaType = ApiClient.JSON;
                            t_2 builder = new t_2();
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            t4.d_2.l(unit, "unit");
                            builder.r = b6.b_2.b(unit);
                            builder.s = b6.b_2.b(unit);
                            u_2 okHttpClient = new u_2(builder);

                            String url = splashActivity.apiHosts[i];
                            url += "/get-config?app_id=";
                            url += splashActivity.appId;
                            url += "&token=";
                            url += splashActivity.appToken;
                            w_2 requestBuilder = new w_2();
                            requestBuilder.d(url);
                            androidx.appcompat.widget.w_2 httpRequest = requestBuilder.a();
                            h_2 call = new h_2(okHttpClient, httpRequest, false);
                            String response = call.c().u.a();
                            o6.d_2.a.a(new Object[]{
                                    response
                            });
                            if (!response.equals("")) {
                                u4.n_2 gson = new u4.n_2();
                                b5.a_2 typeToken = new b5.a_2(AppConfig.class);
                                c5.a_2 reader = new c5.a_2(new StringReader(response));
                                // Lenient reading for the duration of the parse
                                reader.p = true;
                                Object config = null;
                                boolean isEmpty = true;
                                try {
                                    reader.S();
                                    isEmpty = false;
                                    config = gson.a(typeToken).b(reader);
                                } catch (EOFException e) {
                                    // An empty document yields no config
                                    if (!isEmpty) {
                                        throw new q_2(e);
                                    }
                                } catch (IllegalStateException e) {
                                    throw new q_2(e);
                                } catch (IOException e) {
                                    throw new q_2(e);
                                } catch (AssertionError e) {
                                    throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
                                } finally {
                                    reader.p = false;
                                }
                                if (config != null) {
                                    try {
                                        // 10 marks the end of the document
                                        if (reader.S() != 10) {
                                            throw new q_2("JSON document was not fully consumed.");
                                        }
                                    } catch (c5.c_2 e) {
                                        throw new q_2(e);
                                    } catch (IOException e) {
                                        throw new q_2(e);
                                    }
                                }
                                androidx.activity.result.d_2.u(AppConfig.class.cast(config));
                            }
                        } catch (Exception e) {
                            o6.d_2.a.b(e);
                        }
                    }
                }
                if (auth_err >= 3) {
                    throw new NullPointerException();
                }
                break;
            }
        }
    }

    public final void finishSplash(Void unused) {
        int mode = this.mode;
        n_2 target = this.target;
        switch (mode) {
            case 0: {
                super.onPostExecute(unused);
                SplashActivity splashActivity = (SplashActivity) target;
                Intent intent = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(intent);
                splashActivity.finish();
                break;
            }

            default: {
                super.onPostExecute(unused);
                SplashActivity splashActivity = (SplashActivity) target;
                if (!splashActivity.uid.equals("")) {
                    new ConfigTask(splashActivity).execute(new Void[0]);
                } else {
                    Intent mainIntent = new Intent(splashActivity, MainActivity.class);
                    splashActivity.startActivity(mainIntent);
                    splashActivity.finish();
                }
                break;
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                runStartup();
                return null;
            }

            case 1: {
                runStartup();
                return null;
            }

            default: {
                n_2 owner = this.target;
                int statusError = 0;
                JSONObject json = new JSONObject();
                try {
                    json.put("app_id", ((MainActivity) owner).appId);
                    json.put("os", Build.VERSION.RELEASE);
                    json.put("subdomain", ((MainActivity) owner).storage.g("subdomain"));
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) ((MainActivity) owner).getSystemService("window");
                    windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                    json.put("height", String.valueOf(displayMetrics.heightPixels));
                    json.put("width", String.valueOf(displayMetrics.widthPixels));
                    s_2 mediaType = ApiClient.JSON;
                    t_2 builder = new t_2();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    t4.d_2.l(unit, "unit");
                    builder.r = b6.b_2.b(unit);
                    builder.s = b6.b_2.b(unit);
                    u_2 okHttpClient = new u_2(builder);
                    String url = ((MainActivity) owner).apiHost + "/get-click";
                    x_2 body = x_2.a(json.toString(), ApiClient.JSON);
                    w_2 requestBuilder = new w_2();
                    requestBuilder.d(url);
                    requestBuilder.c("POST", body);
                    androidx.appcompat.widget.w_2 httpRequest = requestBuilder.a();
                    h_2 call = new h_2(okHttpClient, httpRequest, false);
                    String responseBody = call.c().u.a();
                    if (!responseBody.isEmpty()) {
                        json = new JSONObject(responseBody);
                    }
                } catch (Exception e) {
                    ((MainActivity) owner).clickId = null;
                }


                if (json.length() != 0) {
                    if (json.has("status")) {
                        try {
                            if (json.getString("status").equals("error")) {
                                statusError = 1;
                            }
                            if (statusError == 0) {
                                if (json.has("response")) {
                                    JSONObject responseJson = json.getJSONObject("response");
                                    if (responseJson.has("click_id")) {
                                        try {
                                            String clickId = responseJson.getString("click_id");
                                            ((MainActivity) owner).clickId = clickId;
                                            ((MainActivity) owner).storage.k("click_id", ((MainActivity) owner).clickId);
                                        } catch (JSONException e) {
                                            ((MainActivity) owner).clickId = null;
                                        }
                                    } else {
                                        ((MainActivity) owner).clickId = null;
                                    }
                                }
                            } else {
                                ((MainActivity) owner).clickId = null;
                            }
                        } catch (JSONException e) {
                            ((MainActivity) owner).clickId = null;
                        }
                    }
                }
                return Boolean.TRUE;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                finishSplash((Void) result);
                break;

            case 1:
                finishSplash((Void) result);
                break;

            default:
                Boolean success = (Boolean) result;
                super.onPostExecute(success);
                MainActivity mainActivity = (MainActivity) target;

                mainActivity.uid = UUID.randomUUID().toString();
                mainActivity.storage.k("uid", mainActivity.uid);
                mainActivity.link = mainActivity.storage.g("tracking_url");
                String query = Uri.parse(mainActivity.link).getEncodedQuery();
                String sub10 = "{sub10}";
                if (!mainActivity.link.contains(sub10)) {
                    sub10 = "{sub_10}";
                    if (!mainActivity.link.contains(sub10)) {
                        if (h2.b_2.a(query)) {
                            mainActivity.link = mainActivity.link + "?sub_id_10=" + mainActivity.uid;
                        } else {
                            mainActivity.link = mainActivity.link + "&sub_id_10=" + mainActivity.uid;
                        }
                    } else {
                        mainActivity.link = mainActivity.link.replace(sub10, mainActivity.uid);
                    }
                } else {
                    mainActivity.link = mainActivity.link.replace(sub10, mainActivity.uid);
                }
                mainActivity.loadTargetUrl();
                break;
        }
    }

}

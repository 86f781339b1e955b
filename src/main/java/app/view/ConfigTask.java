package app.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterix.win.presentation.MainActivity;
import com.ixterix.win.presentation.SplashActivity;
import com.ixterix.win.service.CheckUpdateService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import model.AppConfig;
import model.ConfigSaver;

import network.ApiClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background work of the splash and main screens, selected by {@code mode}:
 * 0 makes sure the update service runs, 1 loads the remote config,
 * any other value requests a click id.
 */
public final class ConfigTask extends AsyncTask {

    public int mode;

    public final AppCompatActivity target;

    public ConfigTask(SplashActivity target) {
        this((AppCompatActivity) target, 0);
    }

    public ConfigTask(SplashActivity target, int variant) {
        this((AppCompatActivity) target, 1);
    }

    public ConfigTask(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void runStartup() {
        int mode = this.mode;
        AppCompatActivity target = this.target;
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
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            builder.connectTimeout(ApiClient.TIMEOUT_MILLIS, unit);
                            builder.readTimeout(ApiClient.TIMEOUT_MILLIS, unit);
                            OkHttpClient okHttpClient = builder.build();

                            String url = splashActivity.apiHosts[i];
                            url += "/get-config?app_id=";
                            url += splashActivity.appId;
                            url += "&token=";
                            url += splashActivity.appToken;
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(url);
                            Request httpRequest = requestBuilder.build();
                            Call call = okHttpClient.newCall(httpRequest);
                            String response = call.execute().body().string();
                            o6.d_2.a.a(new Object[]{
                                    response
                            });
                            if (!response.equals("")) {
                                Gson gson = new Gson();
                                TypeToken<AppConfig> typeToken = TypeToken.get(AppConfig.class);
                                JsonReader reader = new JsonReader(new StringReader(response));
                                // Lenient reading for the duration of the parse
                                reader.setLenient(true);
                                AppConfig config = null;
                                boolean isEmpty = true;
                                try {
                                    reader.peek();
                                    isEmpty = false;
                                    config = gson.getAdapter(typeToken).read(reader);
                                } catch (EOFException e) {
                                    // An empty document yields no config
                                    if (!isEmpty) {
                                        throw new JsonSyntaxException(e);
                                    }
                                } catch (IllegalStateException e) {
                                    throw new JsonSyntaxException(e);
                                } catch (IOException e) {
                                    throw new JsonSyntaxException(e);
                                } catch (AssertionError e) {
                                    throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
                                } finally {
                                    reader.setLenient(false);
                                }
                                if (config != null) {
                                    try {
                                        if (reader.peek() != JsonToken.END_DOCUMENT) {
                                            throw new JsonSyntaxException("JSON document was not fully consumed.");
                                        }
                                    } catch (MalformedJsonException e) {
                                        throw new JsonSyntaxException(e);
                                    } catch (IOException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                }
                                ConfigSaver.save(config);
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
        AppCompatActivity target = this.target;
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
                AppCompatActivity owner = this.target;
                int statusError = 0;
                JSONObject json = new JSONObject();
                try {
                    json.put("app_id", ((MainActivity) owner).appId);
                    json.put("os", Build.VERSION.RELEASE);
                    json.put("subdomain", ((MainActivity) owner).storage.getString("subdomain"));
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) ((MainActivity) owner).getSystemService("window");
                    windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                    json.put("height", String.valueOf(displayMetrics.heightPixels));
                    json.put("width", String.valueOf(displayMetrics.widthPixels));
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    builder.connectTimeout(ApiClient.TIMEOUT_MILLIS, unit);
                    builder.readTimeout(ApiClient.TIMEOUT_MILLIS, unit);
                    OkHttpClient okHttpClient = builder.build();
                    String url = ((MainActivity) owner).apiHost + "/get-click";
                    RequestBody body = RequestBody.create(json.toString(), ApiClient.JSON);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.method("POST", body);
                    Request httpRequest = requestBuilder.build();
                    Call call = okHttpClient.newCall(httpRequest);
                    String responseBody = call.execute().body().string();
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
                                            ((MainActivity) owner).storage.putString("click_id", ((MainActivity) owner).clickId);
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
                mainActivity.storage.putString("uid", mainActivity.uid);
                mainActivity.link = mainActivity.storage.getString("tracking_url");
                String query = Uri.parse(mainActivity.link).getEncodedQuery();
                String sub10 = "{sub10}";
                if (!mainActivity.link.contains(sub10)) {
                    sub10 = "{sub_10}";
                    if (!mainActivity.link.contains(sub10)) {
                        if (TextUtils.isEmpty(query)) {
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

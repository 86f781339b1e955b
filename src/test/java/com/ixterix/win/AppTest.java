package com.ixterix.win;

import static com.ixterix.win.AppLauncher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonSyntaxException;
import com.ixterix.win.presentation.MainActivity;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import model.Storage;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The app's jobs, launched as the phone does, with mockwebserver as the API host that assets/env names. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Properties env = new Properties();
    private final MockWebServer server = new MockWebServer();
    /**
     * A path not listed gets an empty 200; concurrent, since server threads read it while a test
     * writes.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * takeRequest removes what it returns, so served() keeps every request taken here.
     */
    private final List<RecordedRequest> requests = new ArrayList<>();
    private Application app;

    @Before
    public void startApi() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Relative to the working directory, which must be the folder holding src.
        try (FileReader in = new FileReader("src/main/assets/env")) {
            env.load(in);
        }
        // Defaults; a test replaces one by putting its own answer before open().
        answers.put("/get-config", json("{\"default_link\":\"https://win.example.com/new\"}"));
        answers.put("/get-click", json("{\"status\":\"ok\",\"response\":{\"click_id\":\"CLICK1\"}}"));
        answers.put("/get-update", json("{\"version\":\"1.0\",\"url\":\"\"}"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answers.getOrDefault(request.getRequestUrl().encodedPath(), new MockResponse());
            }
        });
        // The server binds to API_HOST1's host and port, which must be given there.
        URI host = URI.create(env.getProperty("API_HOST1"));
        server.start(InetAddress.getByName(host.getHost()), host.getPort());
    }

    @After
    public void stopApi() throws Exception {
        // Lets the app's background tasks finish before the server goes away.
        AppLauncher.settle();
        server.shutdown();
    }

    @Test
    public void splashStoresSettingsAndAsksEachSetHostForConfig() throws Exception {
        assertTrue(open(false).get(1) instanceof MainActivity);
        Storage storage = storage();
        // Each entry is ENV_KEY:storage_key, split at the colon: API_HOST1 is stored as
        // api_current_host.
        for (String key : new String[] {"LINK:tracking_url", "APP_ID:app_id", "APP_TOKEN:app_token",
                "SUBDOMAIN:subdomain", "API_HOST1:api_current_host", "API_HOST2:api_host2"}) {
            assertEquals(env.getProperty(key.split(":")[0]), storage.getString(key.split(":")[1]));
        }
        assertEquals("API_HOST2 and 3 are empty: skipped", 1, served("/get-config").size());
        assertTrue(ShadowLog.getLogsForTag("App").stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void newDefaultLinkTakesTheSavedCookies() throws Exception {
        // The first open stores the new default link and sets new_url to 1.
        open(false);
        assertEquals("https://win.example.com/new", storage().getString("default_link"));
        assertEquals("1", storage().getString("new_url"));
        storage().putString("cookies", "session=1");
        // The second open puts the stored cookies on main.link and clears new_url.
        MainActivity main = (MainActivity) open(false).get(1);
        assertEquals("session=1", CookieManager.getInstance().getCookie(main.link));
        assertEquals("", storage().getString("new_url"));
    }

    @Test
    public void firstLaunchLoadsTrackingLinkWithClickId() throws Exception {
        MainActivity main = (MainActivity) open(false).get(1);
        JSONObject click = new JSONObject(served("/get-click").get(0).getBody().readUtf8());
        assertEquals(env.getProperty("APP_ID"), click.getString("app_id"));
        assertEquals(env.getProperty("SUBDOMAIN"), click.getString("subdomain"));
        assertTrue(click.has("os") && click.has("height") && click.has("width"));
        assertEquals("CLICK1", storage().getString("click_id"));
        // LINK with {click_id} replaced by CLICK1, then &sub_id_10= and the uid; startsWith allows
        // more after it.
        String expected = env.getProperty("LINK").replace("{click_id}", "CLICK1") + "&sub_id_10=" + main.uid;
        assertTrue(loadedUrl(main).startsWith(expected));
    }

    @Test
    public void laterLaunchLoadsDefaultLinkAndStartsUpdateService() throws Exception {
        answers.put("/get-config", json("{\"default_link\":\"https://win.example.com/?u={sub10}\"}"));
        // A first launch asks for no update; only the later one does.
        open(false);
        assertTrue(served("/get-update").isEmpty());
        MainActivity main = (MainActivity) open(false).get(1);
        // {sub10} is replaced by the uid, and sub_id_10 is added as well.
        assertTrue(loadedUrl(main).startsWith("https://win.example.com/?u=" + main.uid + "&sub_id_10=" + main.uid));
        assertEquals(1, served("/get-update").size());
    }

    @Test
    public void updateIsDownloadedOfferedAndInstalled() throws Exception {
        answers.put("/get-update", json("{\"version\":\"2.0\",\"url\":\"" + server.url("/files/win-2.0.apk") + "\"}"));
        answers.put("/files/win-2.0.apk", new MockResponse().setBody("apk"));
        open(false);
        open(false);
        assertEquals("apk", Files.readString(new File(app.getExternalFilesDir(null), "win-2.0.apk").toPath()));
        assertEquals("win-2.0.apk|2.0|1", storage().getString("file_name") + "|" + storage().getString("new_version") + "|" + storage().getString("update"));

        // A third open finds update set to 1 and offers the file.
        open(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        Intent install = lastStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        // The install intent carries the FileProvider URI, not a file path.
        assertEquals("content://com.ixterix.win.fileprovider/files/win-2.0.apk", install.getDataString());

        open(false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean[] cancelled = {false};
        dialog.setOnCancelListener(canceledDialog -> cancelled[0] = true);
        // Declining cancels the dialog and starts no activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webViewOpensOutsideLinksAndKeepsCookiesOfDefaultHost() throws Exception {
        MainActivity main = (MainActivity) open(false).get(1);
        WebView web = main.binding.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links and links with _o=b leave the web view through ACTION_VIEW; _o=a stays
        // inside.
        for (String outside : new String[] {"tel:123", "https://win.example.com/?_o=b"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, outside));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + outside, intent.getAction() + " " + intent.getDataString());
        }
        assertFalse(client.shouldOverrideUrlLoading(web, "https://win.example.com/?_o=a"));

        String page = "https://win.example.com/page";
        CookieManager.getInstance().setCookie(page, "a=1");
        // An error on the main frame clears the stored cookies; one on a subresource stores the
        // page's a=1.
        for (boolean mainFrame : new boolean[] {true, false}) {
            client.onPageStarted(web, page, null);
            // getUrl gives the page; every other method answers mainFrame, so only boolean ones
            // such as isForMainFrame may be called.
            client.onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(page) : mainFrame),
                    new WebResourceError() {
                        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                        public CharSequence getDescription() { return "host lookup"; }
                    });
            client.onPageFinished(web, page);
            assertEquals(mainFrame ? "" : "a=1", storage().getString("cookies"));
        }
    }

    @Test
    public void backKeyGoesBackInHistoryElseCloses() throws Exception {
        MainActivity main = (MainActivity) open(false).get(1);
        ShadowWebView web = shadowOf(main.binding.webView);
        web.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(main.isFinishing());
        web.setCanGoBack(false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushTokenGoesToRegisterThenStarter() throws Exception {
        MainActivity main = (MainActivity) open(false).get(1);
        // The first launch posts uid and push token to client-register, with APP_TOKEN as the
        // token query parameter.
        RecordedRequest register = served("/client-register").get(0);
        JSONObject sent = new JSONObject(register.getBody().readUtf8());
        assertEquals(main.uid, sent.getString("uid"));
        assertEquals(env.getProperty("APP_TOKEN"), register.getRequestUrl().queryParameter("token"));
        open(false);
        JSONObject later = new JSONObject(served("/client-starter").get(0).getBody().readUtf8());
        assertEquals(sent.toString(), later.toString());
    }

    @Test
    public void clickErrorsLeaveThePlaceholder() throws Exception {
        for (MockResponse answer : new MockResponse[] {json("{\"status\":\"error\"}"),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)}) {
            answers.put("/get-click", answer);
            // Empties the storage so each pass is a first launch again.
            storage().preferences.edit().clear().commit();
            MainActivity main = (MainActivity) open(false).get(1);
            assertNull(main.clickId);
            // LINK is loaded without a click id put in.
            assertTrue(loadedUrl(main).startsWith(env.getProperty("LINK") + "&sub_id_10="));
        }
    }

    @Test
    public void badConfigIsLoggedAndNotApplied() throws Exception {
        // A cut-off object, then one with more text after it.
        for (String config : new String[] {"{\"default_link\":", "{\"default_link\":\"https://x.example.com/\"} {}"}) {
            answers.put("/get-config", json(config));
            storage().preferences.edit().clear().commit();
            ShadowLog.clear();
            open(false);
            // The default link from assets/env stays and new_url stays unset.
            assertEquals(env.getProperty("DEFAULT_LINK"), storage().getString("default_link"));
            assertEquals("", storage().getString("new_url"));
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof JsonSyntaxException));
        }
    }

    @Test
    public void splashClearsFinishedOrBrokenUpdates() throws Exception {
        // A first launch first, so the opens below are later launches.
        open(false);
        File installed = write("installed.apk", "apk");
        offer("installed.apk", "1.0");
        // An offer of version 1.0 has its file deleted and update, new_version and file_name
        // reset.
        open(false);
        assertFalse(installed.exists());
        assertEquals("0||", storage().getString("update") + "|" + storage().getString("new_version") + "|" + storage().getString("file_name"));
        // A missing file and an empty one each reset update to 0 and clear file_name.
        for (String fileName : new String[] {"missing.apk", write("empty.apk", "").getName()}) {
            offer(fileName, "2.0");
            open(false);
            assertEquals("0|", storage().getString("update") + "|" + storage().getString("file_name"));
        }
    }

    private void offer(String fileName, String version) {
        storage().putString("file_name", fileName);
        storage().putString("new_version", version);
        storage().putString("update", "1");
    }

    private File write(String name, String text) throws IOException {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    private Storage storage() {
        return new Storage(app);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    private static String loadedUrl(MainActivity main) {
        return shadowOf(main.binding.webView).getLastLoadedUrl();
    }

    private Intent lastStartedActivity() {
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    // The requests the API host served so far, to that path.
    private List<RecordedRequest> served(String path) throws InterruptedException {
        // A zero timeout returns null at once, so only requests already received are taken.
        for (RecordedRequest request; (request = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            requests.add(request);
        }
        List<RecordedRequest> matching = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                matching.add(request);
            }
        }
        return matching;
    }

}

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
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.measurement.k4_2;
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
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();
    private Application app;

    @Before
    public void startApi() throws IOException {
        app = RuntimeEnvironment.getApplication();
        try (FileReader in = new FileReader("src/main/assets/env")) {
            env.load(in);
        }
        answers.put("/get-config", json("{\"default_link\":\"https://win.example.com/new\"}"));
        answers.put("/get-click", json("{\"status\":\"ok\",\"response\":{\"click_id\":\"CLICK1\"}}"));
        answers.put("/get-update", json("{\"version\":\"1.0\",\"url\":\"\"}"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answers.getOrDefault(request.getRequestUrl().encodedPath(), new MockResponse());
            }
        });
        URI host = URI.create(env.getProperty("API_HOST1"));
        server.start(InetAddress.getByName(host.getHost()), host.getPort());
    }

    @After
    public void stopApi() throws Exception {
        AppLauncher.settle();
        server.shutdown();
    }

    @Test
    public void firstLaunchLoadsTrackingLinkWithClickId() throws Exception {
        MainActivity main = (MainActivity) open(false).get(1);
        JSONObject click = new JSONObject(served("/get-click").get(0).getBody().readUtf8());
        assertEquals(env.getProperty("APP_ID"), click.getString("app_id"));
        assertEquals(env.getProperty("SUBDOMAIN"), click.getString("subdomain"));
        assertTrue(click.has("os") && click.has("height") && click.has("width"));
        assertEquals("CLICK1", storage().g("click_id"));
        String expected = env.getProperty("LINK").replace("{click_id}", "CLICK1") + "&sub_id_10=" + main.uid;
        assertTrue(loadedUrl(main).startsWith(expected));
    }

    private k4_2 storage() {
        return new k4_2(app, 7);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    private static String loadedUrl(MainActivity main) {
        return shadowOf((WebView) main.binding.q).getLastLoadedUrl();
    }

    // The requests the API host served so far, to that path.
    private List<RecordedRequest> served(String path) throws InterruptedException {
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

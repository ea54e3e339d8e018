package com.renlavel.gps.tracker.gcm;

import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.util.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app talks to the fleet server through a small recording relay here, so the test sees what
 * reached the server and what it answered.
 */
public class TokenRefreshTest extends FleetTestBase {

    private final List<String> exchanges = new CopyOnWriteArrayList<>();
    private HttpServer relay;

    private void relayToServer() throws IOException {
        relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", ex -> {
            byte[] body = read(ex.getRequestBody());
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            for (String h : new String[]{"Authorization", "Content-Type"}) {
                if (ex.getRequestHeaders().getFirst(h) != null) c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
            }
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int status = c.getResponseCode();
            byte[] answer = read(status < 400 ? c.getInputStream() : c.getErrorStream());
            exchanges.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + new String(body, "UTF-8")
                    + " -> " + status + " " + new String(answer, "UTF-8"));
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        relay.start();
        AppConstants.baseUrl = "http://localhost:" + relay.getAddress().getPort() + "/";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    @After
    public void stopRelay() {
        if (relay != null) relay.stop(0);
    }

    /** J20: when signed in, the refreshed token is registered with the server for this device. */
    @Test
    public void J20_tokenRefresh() throws Exception {
        signIn("demo", "demo123");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-20");
        relayToServer();
        Robolectric.setupService(TBFirebaseInstanceIDService.class).onTokenRefresh();
        waitFor(() -> !exchanges.isEmpty());

        String exchange = exchanges.get(0);
        assertTrue(exchange, exchange.startsWith("POST /api/device/register "));
        assertTrue(exchange, exchange.contains("token=" + URLEncoder.encode(FirebaseInstanceId.getInstance().getToken(), "UTF-8")));
        assertTrue(exchange, exchange.contains("androidId=device-20"));
        assertTrue(exchange, exchange.contains(" -> 200 "));
    }

    /** Signed out, a refreshed token is not sent. */
    @Test
    public void noRegistrationWhenSignedOut() throws Exception {
        relayToServer();
        Robolectric.setupService(TBFirebaseInstanceIDService.class).onTokenRefresh();
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(0, exchanges.size());
    }
}

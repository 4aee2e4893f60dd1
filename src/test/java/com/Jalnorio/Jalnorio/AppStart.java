/*
 * Drives the app from SplashActivity and prints each screen. After setup it loops: it advances the
 * main looper, takes the next activity intent that Robolectric recorded, builds that activity from
 * it and prints it. The loop stops when an advance starts no activity. serve, sample and
 * loadDatabase are static so the other tests can reuse them.
 */
package com.Jalnorio.Jalnorio;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start: runs the app from its launcher under Robolectric, its host. It does the host's part
 * only: the sample content from stubs/ goes into the stand-in database, the sample menu is served
 * on 127.0.0.1, and each activity that the app starts is started, its texts printed. It makes no
 * taps. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // The server starts before the samples are read because they need its port; the map is
        // read on every request, so entries added afterwards are still served.
        HttpServer server = serve(files);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        files.put("/menu.json", sample("menu.json", base).getBytes(UTF_8));
        files.put("/placeholder.png", Files.readAllBytes(Paths.get("stubs", "placeholder.png")));
        loadDatabase(sample("database.json", base));
        // Registers Picasso's provider under the app's authority, which Picasso.get() in the
        // activities relies on for its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Jalnorio.Jalnorio.com.squareup.picasso");

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        while (true) {
            // Up to the splash's 6 s, as the app's own timers run.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
            // Robolectric records started activities instead of launching them, so each one is
            // picked up here.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Built with the recorded intent so its extras reach the new activity; the class is
            // checked to be an Activity subclass first.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // This idle lets callbacks posted during setup run before the texts are printed.
            shadowOf(getMainLooper()).idle();
            print(activity);
        }
        server.stop(0);
    }

    /** Serves files by path on 127.0.0.1 at a free port; an unknown path gets 404. */
    static HttpServer serve(Map<String, byte[]> files) throws IOException {
        // Port 0 lets the system choose a free port, which callers read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; otherwise the exact body length is
            // declared before the write.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A sample file of stubs/, its links pointed at the server. */
    static String sample(String name, String base) throws IOException {
        // Each {server} marker is replaced with base, so the sample's links point at the running
        // server whatever port it got.
        return new String(Files.readAllBytes(Paths.get("stubs", name)), UTF_8).replace("{server}", base);
    }

    /** Writes a JSON tree into the stand-in database, as its console's import would. */
    static void loadDatabase(String json) throws Exception {
        FirebaseDatabase.getInstance().getReference().setValue(toMap(new JSONObject(json)));
    }

    /**
     * Turns nested JSONObjects into nested maps so that setValue writes a tree; every other value,
     * including a JSONArray, is passed on unchanged.
     */
    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Empty texts are skipped; buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // The walk is depth-first from the decor view, so texts come out in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

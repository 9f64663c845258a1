/*
 * Base for the app tests. Each test gets a fresh FlymanServer on a free port; its URL is published
 * in the flyman.server system property and the property is cleared afterwards. Helpers start
 * activities through Robolectric, read the intents those activities fire, seed a logged-in state
 * and post forms to the server directly. waitFor pumps the main looper until a condition holds,
 * because the app's network answers are delivered there.
 */
package com.fenlerex.flyman;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlerex.flyman.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import server.FlymanServer;

/** Runs the app under Robolectric against the stand-in server, started for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected FlymanServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the property is set here so it is in place
        // before any test starts an activity.
        server = new FlymanServer(0);
        System.setProperty("flyman.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("flyman.server");
    }

    /** What the server answers a form POSTed to the path, as the app would ask it. */
    protected JsonObject call(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // pairs is read as name, value, name, value; an odd count throws at the last index.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(form.build()).build()).execute()) {
            // The body must parse as a JSON object; try-with-resources closes the response.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive there. */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second limit uses the wall clock. Each round advances Robolectric's main looper
        // by 50 ms of its own time, then sleeps 20 ms of real time so background threads can post
        // their answers.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked only after idling, so even a condition that already holds costs one looper
            // round.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError, so a timeout fails the test instead of letting it carry
        // on.
        fail("condition not met in time");
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts; a matching toast that was later replaced by another does
        // not satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The preferences a password login of the seed courier leaves, and the permissions granted. */
    protected static void loggedIn() {
        // The permissions are granted before any screen opens, so the screens opened afterwards
        // see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "superDeliveryId", "1");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "mobile", "13800000001");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // returned activity is already on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last, as an intent. */
    protected static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Drags a finger on the view from y0 to y1 and lets go. */
    protected static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Sends four moves at quarter steps, 10 ms apart; for example, from y 300 to y 100 they
        // land at 250, 200, 150 and 100, followed by the up event at 50 ms.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}

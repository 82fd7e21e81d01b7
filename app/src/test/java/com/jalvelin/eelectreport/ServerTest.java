package com.jalvelin.eelectreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Base of the tests that reach the replacement backend: one in-process server for the test run, with the
 * app's base-URL setting pointed at it. Requests run on RxJava's own threads; {@link #waitFor} runs the main
 * looper until the app has handled the answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("eelectreport.server", backend.url());
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in as the user who owns this phone, through the SMS-code login screen and the server's code. */
    protected static LoginActivity signIn(String phone) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_ed_number)).setText(phone);
        String before = backend.lastCode(phone);
        activity.findViewById(R.id.login_tv_get_code).performClick();
        // a new code, not one an earlier request left (each code is a new String)
        waitFor(() -> backend.lastCode(phone) != null && backend.lastCode(phone) != before);
        ((EditText) activity.findViewById(R.id.login_ed_code)).setText(backend.lastCode(phone));
        activity.findViewById(R.id.login_btn_login).performClick();
        waitFor(() -> phone.equals(App.getInstance().getUserInfo().getMobile()));
        return activity;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen the app started last, as the system would; fails if it is another one. */
    protected static <T extends Activity> T next(Class<T> screen) {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows a list holds, 0 before it has an adapter. */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Reads a field the code under test keeps to itself (e.g. the data a chart stand-in was given). */
    protected static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Posts a form straight to the backend, as test set-up. */
    protected static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Creates an account (河南, entry year 2016, the given stream) through the server's own endpoints; returns its id. */
    protected static int register(String phone, String subject) throws IOException {
        post("message/getMessage", "mobile=" + phone);
        post("user/login", "mobile=" + phone + "&Verification=" + backend.lastCode(phone));
        String id = post("user/regis", "mobile=" + phone + "&provinceId=410000&sourceId=410100&regionId=410105&enrollmentYear=2016")
                .replaceFirst("(?s).*\"id\":(\\d+).*", "$1");
        post("user/update", "id=" + id + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8));
        return Integer.parseInt(id);
    }
}

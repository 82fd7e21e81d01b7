package com.jalvelin.eelectreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jalvelin.eelectreport.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
}

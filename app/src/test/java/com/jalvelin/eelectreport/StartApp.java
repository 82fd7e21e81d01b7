package com.jalvelin.eelectreport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device does, for the README (not part of the test suite):
 * mvn -B -o -q test -pl app -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * The backend runs in-process; the launcher opens SplashActivity, the permissions it asks for are granted, and
 * what the home screen then shows is printed.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() {
        // a device that has shown the first-run guide before, so the splash goes on to Home
        FileUtil.putPreferencesBoolean(RuntimeEnvironment.getApplication(), FileConstant.SP_FIRST_BOOT, false);
        HomeActivity home = StartTest.openHome(StartTest.launch());
        View screen = home.getWindow().getDecorView();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_wen)).getText().toString().trim().length() > 0
                && ((ViewGroup) screen.findViewById(R.id.volunteer_news_recycler)).getChildCount() > 0);
        System.out.println("---- " + home.getClass().getSimpleName() + " shows:");
        print(screen);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

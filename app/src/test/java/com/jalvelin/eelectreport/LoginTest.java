/*
 * Checks under Robolectric that the app runs with its own App class and that tapping login on a
 * fresh login screen with the phone field empty shows the phone_null string as the latest toast.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvelin.eelectreport.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginRefusesAnEmptyPhoneNumber() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_btn_login).performClick();
        assertEquals(activity.getString(R.string.phone_null), ShadowToast.getTextOfLatestToast());
    }
}

package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvelin.eelectreport.activity.LoginActivity;

import org.junit.Test;

public class AccountTest extends ServerTest {

    @Test
    public void smsCodeLoginSignsInAKnownUser() {
        LoginActivity activity = signIn("13800000001");
        assertEquals("13800000001", App.getInstance().getUserInfo().getMobile());
        waitFor(activity::isFinishing);
    }
}

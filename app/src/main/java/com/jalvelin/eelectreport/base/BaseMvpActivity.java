/*
 * Registers a connectivity-change receiver while the activity is in the foreground, unregisters it
 * on pause, and lets subclasses open the phone login screen.
 */
package com.jalvelin.eelectreport.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.broadcast.NetworkBroadcast;

public abstract class BaseMvpActivity extends AppCompatActivity {
    private NetworkBroadcast networkBroadcast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkBroadcast == null) {
            networkBroadcast = new NetworkBroadcast();
        }

        IntentFilter intentFilter = new IntentFilter();
        // Each resume registers a fresh receiver for CONNECTIVITY_ACTION, and onPause unregisters
        // that same instance.
        networkBroadcast = new NetworkBroadcast();

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Every registration here needs the matching unregisterReceiver in onPause, or the
        // receiver stays registered.
        registerReceiver(networkBroadcast, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkBroadcast != null) {
            unregisterReceiver(networkBroadcast);
        }
    }

    //跳转到登录页
    protected void goToLogin() {
        // Starts the login screen; this activity is not finished.
        startActivity(new Intent(this, PhoneLoginActivity.class));
    }
}

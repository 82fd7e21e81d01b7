package com.jalvelin.eelectreport.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvelin.eelectreport.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Error screen of CustomActivityOnCrash: offers to restart the app after a crash.
 */
public class CrashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Opened without a crash report there is nothing to restart.
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_crash);
        findViewById(R.id.crash_btn_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomActivityOnCrash.restartApplication(CrashActivity.this, config);
            }
        });
    }
}

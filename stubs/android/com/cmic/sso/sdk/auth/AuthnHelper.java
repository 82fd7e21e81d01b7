// Stand-in for the China Mobile one-key login SDK (not served by Maven; a sign-in service, not rebuilt).
// No carrier is contacted. loginAuth reads this device's number from the platform (TelephonyManager
// line number; needs READ_PHONE_STATE). Without one it answers 200010 (SIM not identified) at once.
// With one it shows a plain authorization page: the number, the app's custom views (those registered
// with root view id 0; the others sit inside them; a tap on one goes to its CustomInterface) and a
// one-tap button, which answers 103000 with a one-time token that carries the number (the replacement
// server reads the phone from it). Leaving the page answers 200020.
package com.cmic.sso.sdk.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AuthnHelper {
    private static AuthnHelper instance;
    private Context context;
    private AuthThemeConfig authThemeConfig = new AuthThemeConfig.Builder().build();
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) instance = new AuthnHelper();
        instance.context = context;
        return instance;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return authThemeConfig;
    }

    public void setAuthThemeConfig(AuthThemeConfig authThemeConfig) {
        this.authThemeConfig = authThemeConfig;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        registerViews.put(viewId, config);
    }

    public void loginAuth(String appId, String appKey, final TokenListener listener) {
        final String number = lineNumber();
        if (number == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetTokenComplete(result("200010", null));
                }
            });
            return;
        }
        AlertDialog.Builder page = new AlertDialog.Builder(context)
                .setTitle(number.substring(0, 3) + "****" + number.substring(7))
                .setPositiveButton("本机号码一键登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGetTokenComplete(result("103000", number + "-" + UUID.randomUUID().toString().replace("-", "")));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onGetTokenComplete(result("200020", null));
                    }
                });
        for (AuthRegisterViewConfig config : registerViews.values()) {
            if (config.getRootViewId() == 0 && config.getView() != null) page.setView(config.getView());
        }
        page.show();
        for (final AuthRegisterViewConfig config : registerViews.values()) {
            if (config.getView() != null && config.getCustomInterface() != null) {
                config.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config.getCustomInterface().onClick(context);
                    }
                });
            }
        }
    }

    /** The last 11 digits of the number the platform reports for this SIM, or null. */
    private String lineNumber() {
        try {
            String line = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            String digits = line == null ? "" : line.replaceAll("\\D", "");
            return digits.length() < 11 ? null : digits.substring(digits.length() - 11);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static JSONObject result(String code, String token) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", code);
            if (token != null) result.put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}

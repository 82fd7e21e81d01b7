// Stand-in for the China Mobile one-key login SDK (not served by Maven): receives the login result.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject jsonObject);
}

package com.jalvelin.eelectreport.bean;

/**
 * Result of the carrier one-tap login, parsed with Gson from the SDK's JSONObject. resultCode is
 * text, so callers convert it before comparing with numbers.
 */
public class CMCCBean {

    private String resultCode;
    private String token;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

package com.jalvelin.eelectreport.bean;

/**
 * Login answer of the QQ SDK, parsed with Gson. Only the openid is read.
 */
public class QQTokenBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}

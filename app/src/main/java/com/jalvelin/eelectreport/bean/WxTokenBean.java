package com.jalvelin.eelectreport.bean;

/**
 * WeChat OAuth token answer. Only the unionid is read.
 */
public class WxTokenBean {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

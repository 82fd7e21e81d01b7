/*
 * Carries the six strings the payment step needs: partner id, prepay id, package value, nonce,
 * timestamp and signature. They are held exactly as received, with no parsing or checking.
 */
package com.jalvelin.eelectreport.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Payment parameters from our server, copied into the WeChat PayReq, whose fields are all Strings.
 */
public class WxPayBean extends BaseBean {

    private String partnerid;
    private String prepay_id;
    /**
     * package is a reserved word in Java, so the field is named packageX and Gson maps the JSON
     * key package onto it; without the annotation packageX would stay null.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Kept as text though it holds a time, because the request it is copied into takes strings
     * unchanged.
     */
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

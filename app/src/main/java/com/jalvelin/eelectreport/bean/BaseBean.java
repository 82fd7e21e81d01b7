package com.jalvelin.eelectreport.bean;

/**
 * Common envelope of every server answer: code is 200 on success and message carries the text to
 * show otherwise. Subclasses add their payload and must not redeclare code or message, since Gson
 * rejects duplicate field names in a class hierarchy.
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

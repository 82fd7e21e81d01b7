/*
 * Contract every view hands to a presenter: it must accept error message text.
 */
package com.jalvelin.eelectreport.base;

public interface IBaseView {
    //报错信息
    void onErrorMessage(String msg);
}

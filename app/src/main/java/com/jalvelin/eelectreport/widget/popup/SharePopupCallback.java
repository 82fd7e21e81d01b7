/*
 * Receives which share target was chosen, as a SharePopupWindow type constant.
 */
package com.jalvelin.eelectreport.widget.popup;

public interface SharePopupCallback {

    void onShareCallback(int shareIndex);
}

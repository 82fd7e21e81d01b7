/*
 * Reports a dialog's chosen string value together with the dialog itself.
 */
package com.jalvelin.eelectreport.widget.dialog;

import android.content.DialogInterface;

public interface DialogCallback {

    void onCallback(DialogInterface dialog, String value);
}

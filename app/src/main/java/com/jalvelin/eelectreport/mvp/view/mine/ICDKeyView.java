/*
 * Receives an image code as a Bitmap, reports VIP activation as success or as failure with a
 * message, and signals a user info update.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import android.graphics.Bitmap;

import com.jalvelin.eelectreport.base.IBaseView;

public interface ICDKeyView extends IBaseView {
    void onImgCodeSuccess(Bitmap bitmap);

    void onVipActiveSuccess();

    void onUserInfoUpdateSuccess();

    void onVipActiveFailed(String msg);
}

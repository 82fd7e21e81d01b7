/*
 * Redeems a card for vip status behind an image captcha. initActivityData asks for a captcha image
 * tied to the current user id. The change button disables itself and sends the typed captcha, the
 * number and the edCam text to the presenter, and each result callback enables it again. Success
 * refreshes the user info and closes the screen only after onUserInfoUpdateSuccess; a failed
 * redemption fetches a new captcha and clears the typed one.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.mine.CDKeyPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.ICDKeyView;

public class CDKeyActivity extends BaseBarActivity<ICDKeyView, CDKeyPresenter> implements ICDKeyView, View.OnClickListener {

    private ImageView imgVerification;
    private EditText edNumber, edCam, edVerification;
    private Button btnChange;

    @Override
    protected String setTitle() {
        return getString(R.string.cdkey_change);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        imgVerification = (ImageView) findViewById(R.id.cdkey_img_verification);
        edNumber = (EditText) findViewById(R.id.cdkey_ed_number);
        edCam = (EditText) findViewById(R.id.cdkey_ed_cam);
        edVerification = (EditText) findViewById(R.id.cdkey_ed_verification);
        btnChange = (Button) findViewById(R.id.cdkey_btn_change);

        //outside 监听
        imgVerification.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        resetVerification();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_cdkey;
    }

    @Override
    protected CDKeyPresenter createPresenter() {
        return new CDKeyPresenter();
    }

    /**
     * Clears the field before asking for a new image so it does not keep a code typed for the
     * previous image; tapping the image also comes here.
     */
    private void resetVerification() {
        edVerification.setText("");
        presenter.getCodeImg(App.getInstance().getUserInfo().getId());
    }

    @Override
    public void onErrorMessage(String msg) {
        // Enables the button again so the user can retry after any error.
        btnChange.setClickable(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onImgCodeSuccess(Bitmap bitmap) {
        imgVerification.setImageBitmap(bitmap);
    }

    /**
     * finish waits for onUserInfoUpdateSuccess after updateUserInfo, so the screen stays open
     * until the presenter reports the refreshed user info.
     */
    @Override
    public void onVipActiveSuccess() {
        btnChange.setClickable(true);
        Toast.makeText(this, R.string.change_success, Toast.LENGTH_SHORT).show();
        presenter.updateUserInfo();
    }

    @Override
    public void onVipActiveFailed(String msg) {
        // A rejected attempt uses up the captcha, so a fresh image is requested before the next
        // try.
        btnChange.setClickable(true);
        resetVerification();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserInfoUpdateSuccess() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cdkey_img_verification:
                resetVerification();
                break;
            case R.id.cdkey_btn_change:
                // Stays disabled until one of the callbacks answers, which blocks repeat
                // submissions while a request is pending. The arguments go in the order captcha,
                // number, edCam, user id.
                btnChange.setClickable(false);
                presenter.activeVip(edVerification.getText().toString(), edNumber.getText().toString(), edCam.getText().toString(), App.getInstance().getUserInfo().getId());
                break;
        }
    }
}

/*
 * Lets the user change their nickname: the clear icon empties the text field, and the commit
 * button passes the current user's id and the typed text to the presenter. The presenter answers
 * through the view callbacks. An error is shown as a short toast and the screen stays open, while
 * success shows a toast and closes the activity.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.mine.EditNicknamePresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IEditNicknameView;

public class EditNicknameActivity extends BaseBarActivity<IEditNicknameView, EditNicknamePresenter> implements IEditNicknameView {

    private EditText edName;
    private ImageView imgClose;
    private Button btnCommit;

    @Override
    protected String setTitle() {
        return "修改昵称";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        edName = findViewById(R.id.edit_nickname_ed);
        imgClose = findViewById(R.id.edit_nickname_img_delete);
        btnCommit = findViewById(R.id.edit_nickname_btn);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edName.setText("");
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent exactly as typed, so an empty field goes on as an empty string;
                // this screen does no checking of its own.
                presenter.updateNickname(App.getInstance().getUserInfo().getId(), edName.getText().toString());

            }
        });
    }

    @Override
    protected void initActivityData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected EditNicknamePresenter createPresenter() {
        return new EditNicknamePresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditSuccess() {
        // The toast uses the application context because finish() follows at once, and the message
        // has to outlive this activity.
        Toast.makeText(App.getInstance().getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}

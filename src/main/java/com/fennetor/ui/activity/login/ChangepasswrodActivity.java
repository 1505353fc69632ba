/*
 * Shows a password-setting screen with two password fields; confirm only returns RESULT_OK to the
 * caller and closes. LoginPhoneActivity opens it with request code 201 and finishes itself on that
 * result, so both screens close together.
 */
package com.fennetor.ui.activity.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;

public class ChangepasswrodActivity extends BaseActivity {
    private EditText edtPwd, edtNewPwd;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_changepasswrod;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("设置密码");
        edtNewPwd = $(R.id.edtNewPwd);
        edtPwd = $(R.id.edtPwd);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}

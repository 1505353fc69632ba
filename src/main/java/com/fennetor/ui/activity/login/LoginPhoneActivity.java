/*
 * Handles the phone check step reached from the login screen's password link. The send button
 * starts a countdown that disables the button and shows the remaining seconds. Confirm opens
 * ChangepasswrodActivity with request code 201. When that screen returns RESULT_OK, this activity
 * finishes as well, so both screens close together and the user lands back on the screen beneath
 * them.
 */
package com.fennetor.ui.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;

import java.util.Timer;

public class LoginPhoneActivity extends BaseActivity {
    private EditText edtPhone, edtYzm;
    private TextView tvSend, tvConfirm;
    private CountDownTimer countDownTimer;
    private Timer timer;
    private int number = 0;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSend:
                    startTimeTask();
                    break;
                case R.id.tvConfirm:
                    startActivityForResult(new Intent(mContext, ChangepasswrodActivity.class), 201);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initViews() {
        super.initViews();
        edtPhone = $(R.id.edtPhone);
        edtYzm = $(R.id.edtYzm);
        tvSend = $(R.id.tvSend);
        tvConfirm = $(R.id.tvConfirm);
        setTextTitleName("校验手机号");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvSend.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);
    }

    private void startTimeTask() {
        // 60300 ms at a 1000 ms interval: the first tick has about 60300 ms left, so integer
        // division shows "60s" rather than "59s". onFinish later restores the button.
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Turning clickable off on each tick stops repeat taps from starting a second
                // timer while one is still running.
                tvSend.setClickable(false);
                tvSend.setSelected(true);
                tvSend.setText(millisUntilFinished / 1000 + "s后再次获取");
            }

            @Override
            public void onFinish() {
                number = 0;
                tvSend.setClickable(true);
                tvSend.setSelected(false);
                tvSend.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching tvSend after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

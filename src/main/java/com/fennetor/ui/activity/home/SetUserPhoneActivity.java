/*
 * Screen for changing the user's phone number. It shows the stored number. "Send" starts a
 * 60-second countdown that blocks itself from being restarted until it ends. "Confirm" returns the
 * trimmed new number with RESULT_OK, saves it into the stored user, and closes the screen.
 * onDestroy cancels any countdown that is still running.
 */
package com.fennetor.ui.activity.home;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.entity.UserEntity;
import com.fennetor.util.AppPreferences;

import java.util.Timer;

public class SetUserPhoneActivity extends BaseActivity {
    private TextView tvPhone;
    private EditText edtPhone;
    private EditText edtYzm;
    private TextView tvSend;
    private TextView tvConfirm;


    private Timer timer;
    private CountDownTimer countDownTimer;
    /**
     * Counts ticks since the current countdown started and goes back to 0 in onFinish.
     */
    private int number = 0;

    private void startTimeTask() {
        // Runs 60 000 + 300 ms with 1000 ms ticks. The label shows the seconds left ("60s后再次获取",
        // "59s后再次获取", …).
        countDownTimer = new CountDownTimer(60 * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                number++;
                // Each tick keeps the button unclickable, so a second countdown cannot start until
                // onFinish makes it clickable again.
                tvSend.setClickable(false);
                tvSend.setSelected(true);
                tvSend.setText(millisUntilFinished / 1000 + "s后再次获取");

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button and its label return to their initial
                // "获取验证码" state.
                number = 0;
                tvSend.setClickable(true);
                tvSend.setSelected(false);
                tvSend.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_set_user_phone;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        tvSend.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvPhone = $(R.id.tvPhone);
        edtPhone = $(R.id.edtPhone);
        edtYzm = $(R.id.edtYzm);
        tvSend = $(R.id.tvSend);
        tvConfirm = $(R.id.tvConfirm);
        setTextTitleName("更换手机号");

        tvPhone.setText(AppPreferences.getUser().getPhone());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSend:
                    startTimeTask();
                    break;
                case R.id.tvConfirm:
                    //更换手机号
                    Intent intent = new Intent();
                    // The trimmed text, even when empty, is both returned in the result and
                    // written into the stored user below.
                    intent.putExtra("phone",edtPhone.getText().toString().trim());
                    setResult(RESULT_OK,intent);
                    // Gets the stored user, changes its phone and saves it back, so later getUser
                    // calls return the new number.
                    UserEntity.DataBean userBean = AppPreferences.getUser();
                    userBean.setPhone(edtPhone.getText().toString().trim());
                    AppPreferences.saveUser(userBean);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 201 with RESULT_OK also closes this screen.
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from updating tvSend after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

/*
 * Security settings screen that shows the stored phone number, with rows leading to the phone
 * screen and to ChangepasswrodActivity. Only the phone route returns a result:
 * UserPhoneMessageActivity relays a successful change back under request code 2920, and the new
 * number is then shown here.
 */
package com.fennetor.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.util.AppPreferences;
import com.fennetor.ui.activity.login.ChangepasswrodActivity;

public class UserSecurityActivity extends BaseActivity {

    private TextView tvPhone;
    /**
     * Request code sent with the phone screen and matched again in onActivityResult.
     */
    private int code=2920;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_security;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.linePhone).setOnClickListener(onClickListener);
        $(R.id.tvPwd).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linePhone://手机号码
                    Intent intent=new Intent(mContext,UserPhoneMessageActivity.class);
                    startActivityForResult(intent,code);
                    break;
                case R.id.tvPwd://安全密码
                    // Started without a result, so a password change refreshes nothing on this
                    // screen.
                    startActivity(new Intent(mContext,ChangepasswrodActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        tvPhone=$(R.id.tvPhone);
        tvPhone.setText(AppPreferences.getUser().getPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==code&&resultCode==RESULT_OK){
            String phone=data.getStringExtra("phone");
            // Only the label changes; a missing phone extra is shown as empty text.
            tvPhone.setText(phone==null?"":phone);
        }
    }
}

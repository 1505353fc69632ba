/*
 * Shows the stored phone number and opens SetUserPhoneActivity to change it; a successful result
 * is passed straight back to this screen's caller before the screen closes.
 */
package com.fennetor.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.util.AppPreferences;

public class UserPhoneMessageActivity extends BaseActivity {

    private TextView tvPhone;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_phone_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        $(R.id.tvChangPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,SetUserPhoneActivity.class);
                // The request code is not compared on return; onActivityResult acts on the result
                // code alone.
                startActivityForResult(intent,20202);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("绑定手机号");
        tvPhone=$(R.id.tvPhone);
        tvPhone.setText(AppPreferences.getUser().getPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, forwards the same intent upward, so the caller
        // reads the new phone from it, as UserSecurityActivity does with its phone extra.
        if(resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}

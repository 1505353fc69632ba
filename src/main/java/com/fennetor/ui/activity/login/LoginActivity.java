/*
 * Runs the account login screen. initdatas pre-fills the stored user number and password, shows
 * the app version and calls getAppUpdateMessage. When a token is still stored, it also asks the
 * server to unbind the push registration from that user and then clears the token. Pressing login
 * checks both fields, sends the trimmed credentials, and on success stores token, credentials and
 * user. It then sets the push alias, opens HomeActivity and records the login. The forgot-password
 * link opens LoginPhoneActivity.
 */
package com.fennetor.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.Login;
import com.fennetor.entity.LoginEntity;
import com.fennetor.entity.UserEntity;
import com.fennetor.ui.activity.home.HomeActivity;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private EditText edt_user, edt_pwd;
    private TextView tv_appCode;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tv_login and tvPwd share this listener; clicks from any other view id do nothing.
            switch (v.getId()) {
                case R.id.tv_login:
                    login();
                    break;
                case R.id.tvPwd:
                    startActivity(new Intent(mContext, LoginPhoneActivity.class));
                    break;
            }
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initViews() {
        super.initViews();
        AppPreferences.saveCheckUpdateTime("");

        edt_user = $(R.id.edt_user);
        edt_pwd = $(R.id.edt_pwd);
        tv_appCode = $(R.id.tv_app_code);
        httpModel = new HotelApiClient();
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        edt_user.setText(AppPreferences.getUserNumber());
        edt_pwd.setText(AppPreferences.getPassword());
        tv_appCode.setText("" + getAppVersionName(mContext));
        getAppUpdateMessage();
        // deleteRelation runs on every visit but returns at once when no token is stored.
        deleteRelation();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.tv_login).setOnClickListener(onClickListener);
        $(R.id.tvPwd).setOnClickListener(onClickListener);
    }

    /**
     * 删 除别名
     */
    private void deleteRelation() {
        // An empty token means there is no earlier session to unbind, so no request is sent.
        if (AppPreferences.getToken().length() == 0) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("pushID", AppPreferences.getRegistrationID().length() > 0 ? AppPreferences.getRegistrationID() : "");
        // A null user id is sent as an empty string rather than left out of the map.
        param.put("userID", AppPreferences.getUser().getId() != null ? AppPreferences.getUser().getId() : "");
        httpModel.deleteRelation(param, new NetworkCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The token is cleared in onFinish, not in a success branch; onFailure is left
                // empty.
                AppPreferences.saveToken("");
            }
        });
    }

    /**
     * 获取当前应用的版本号
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // The version is read for a fixed package name rather than context.getPackageName().
            // If that package is not found, getPackageInfo throws NameNotFoundException, which the
            // catch swallows, and the empty string is returned.
            PackageInfo pi = pm.getPackageInfo("com.fennetor", 0);
            versionName = pi.versionName;
            // A null or empty versionName is returned as "", so the label never shows "null".
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 用户登录 判断用户是否登录成功
     */
    private void login() {
        // Emptiness is checked on the untrimmed text, while the Login request and the saved values
        // use trimmed text.
        if (edt_user.getText().toString().length() == 0) {
            ToastUtil.show_toast(getString(R.string.login_user_null_toast));
            return;
        }
        if (edt_pwd.getText().toString().length() == 0) {
            ToastUtil.show_toast(getString(R.string.login_pwd_null_toast));
            return;
        }
        // The request dialog opened here is closed in the callback's onFinish.
        NetworkDialogHelper.start_NetworkRequests_diolog(this);

        Login login = new Login(edt_user.getText().toString().trim(), edt_pwd.getText().toString().trim());
        httpModel.login_server(login, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.show_toast(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);

                LoginEntity entity = null;
                if (response instanceof LoginEntity) {
                    entity = (LoginEntity) response;
                }
                // A non-LoginEntity response or a failing code shows the server message. A passing
                // code with null data does nothing, and the user stays on this screen.
                if (entity != null && isCheckSucced(response.getCode())) {
                    if (entity.getData() != null) {
                        AppPreferences.saveToken(entity.getData().getTokenId());
                        AppPreferences.saveUserNumber(edt_user.getText().toString().trim());
                        // The saved user number and password are what WelcomeActivity sends to log
                        // in again on the next launch while a token is stored.
                        AppPreferences.savePassword(edt_pwd.getText().toString().trim());
                        AppPreferences.saveRemPasswrod(true);
                        UserEntity.DataBean user = entity.getData();
                        if (user != null) {
                            AppPreferences.saveUser(user);
                        }
                        // The JPush alias is set to the untrimmed user number, with sequence 1.
                        JPushInterface.setAlias(mContext, 1, edt_user.getText().toString());
                        startActivity(new Intent(mContext, HomeActivity.class));
                        WorkMessageRepository.getInstance().insertLogin();
                        // Finishing here removes the login screen, so pressing back in
                        // HomeActivity does not return to it.
                        finish();
                    }
                } else {
                    ToastUtil.show_toast(response.getMessage());
                }
            }
        });
    }
}

/*
 * Builds the user-centre screen: it loads the signed-in user's profile, shows the nickname and
 * avatar, and routes taps to the settings, message and security screens. Loading the profile also
 * saves the user into AppPreferences, where other screens read the firm id. The support-call and
 * logout entries open a shared confirmation dialog through MessageDialogHelper and do their work
 * only when it is confirmed. Logout stops background polling, clears the saved credentials, starts
 * the login screen and closes the host activity.
 */
package com.fennetor.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.entity.UserEntity;
import com.fennetor.service.PollingService;
import com.fennetor.ui.activity.home.PrintSetingActivity;
import com.fennetor.ui.activity.home.UserMessageActivity;
import com.fennetor.ui.activity.home.UserSecurityActivity;
import com.fennetor.ui.activity.home.WorkMessageActivity;
import com.fennetor.ui.activity.login.LoginActivity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.MessageDialogHelper;
import com.fennetor.util.PollingAlarm;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.Glide.ImageLoader2;

/**
 * 用户中心
 *
 */

public class UserFragment extends BaseFragment {

    private TextView tvName;  //用户名
    private ImageView imgHead; //用户头像
    private TextView tvPrintSet; //打印设置
    private TextView tvPhonePwdSet; //修改账号和密码设置
    private TextView tvFrimPhone; //联系客服


    //页面点击事件回调
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cases that open a screen only set the intent and break to the one startActivity call
            // below, while the dialog cases and unknown ids return first, so a null intent never
            // reaches startActivity.
            Intent intent = null;
            switch (v.getId()) {

                case R.id.lineUser:
                    intent = new Intent(mContext, UserMessageActivity.class);
                    break;
                case R.id.tvPrintSet:
                    intent = new Intent(mContext, PrintSetingActivity.class);
                    break;
                case R.id.tvPhonePwdSet:
                    intent = new Intent(mContext, UserSecurityActivity.class);
                    break;
                case R.id.tvDebugMessage:

                    intent = new Intent(mContext, WorkMessageActivity.class);
                    break;
                case R.id.tvFrimPhone:
                    //联系客服
                    showDialPhoneDialog();
                    return;
                case R.id.tvLogout:
                    showLogoutDialog();
                    return;
                default:
                    return;
            }
            startActivity(intent);
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        $(R.id.lineUser).setOnClickListener(onClickListener);
        $(R.id.tvPrintSet).setOnClickListener(onClickListener);
        $(R.id.tvPhonePwdSet).setOnClickListener(onClickListener);
        $(R.id.tvFrimPhone).setOnClickListener(onClickListener);
        $(R.id.tvDebugMessage).setOnClickListener(onClickListener);
        $(R.id.tvLogout).setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvName = $(R.id.tvName);
        imgHead = $(R.id.imgHead);
        this.httpModel = new HotelApiClient();
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getUserMessage();
    }


    //获取用户信息
    private void getUserMessage() {
        // Only a successful response changes anything; failures and error codes leave the current
        // name and avatar as they are.
        httpModel.getUserInfo(new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultInfo) {
                super.onSuccess(resultInfo);
                UserEntity entity = resultInfo instanceof UserEntity ?
                        (UserEntity) resultInfo : null;
                if (entity == null || !isCheckSucced(resultInfo.getCode()))
                    return;

                if (entity.getData() == null) return;

                // Saved before the views are updated so that AppPreferences.getUser holds the
                // fresh profile even though the screen is updated afterwards.
                AppPreferences.saveUser(entity.getData());
                // A null nickname is shown as an empty string instead of being passed to setText.
                tvName.setText(entity.getData().getNickName() != null ?
                        entity.getData().getNickName() : "");
                ImageLoader2.showAvatar(mContext, entity.getData().getAvatar(),
                        imgHead, R.mipmap.icon_user_head_white);
            }

            @Override
            public void onFailure(String resultMsg) {

            }
        });
    }


    //拨打客服电话提示框
    private void showDialPhoneDialog() {
        MessageDialogHelper.show_hint_message_diolog(mContext);
        MessageDialogHelper.set_dialog_title("提示");
        MessageDialogHelper.set_dialog_content("确定拨打客服电话吗？");
        MessageDialogHelper.set_confirm_onclicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_CALL dials straight away and needs the CALL_PHONE permission; a missing
                // permission or no app to handle the call throws, which is caught here and shown
                // as a toast.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + "01055501234"));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show_toast("拨打电话失败");
                }

                // The dialog is dismissed whether the call started or failed.
                MessageDialogHelper.dismiss_dialog();

            }
        });
    }


    //退出登录提示框
    private void showLogoutDialog() {
        MessageDialogHelper.show_hint_message_diolog(mContext);
        MessageDialogHelper.set_dialog_title("提示");
        MessageDialogHelper.set_dialog_content("您确定要退出登录吗？");
        MessageDialogHelper.set_confirm_onclicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //停止轮询服务
                PollingAlarm.stopPollingService(mContext, PollingService.class, "polling");
                //清除记住的密码
                AppPreferences.savePassword("");
                // Clearing the remember-password flag as well as the stored password stops the old
                // credentials from being reused on the next login.
                AppPreferences.saveRemPasswrod(false);
                //清除通知栏消息通知
                NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels only the notification posted with id 0.
                manager.cancel(0);
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                // Removes the push alias so this device no longer gets pushes addressed to the
                // user who logged out.
                JPushInterface.deleteAlias(mContext, 1);
                // Adds a logout record to the work message store.
                WorkMessageRepository.getInstance().insertLogOut();

                // The login screen is started before the host activity finishes, so the user lands
                // on login rather than on an earlier screen.
                getActivity().finish();
            }
        });
    }
}

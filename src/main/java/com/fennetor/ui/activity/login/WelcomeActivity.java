/*
 * Serves as the launch screen and decides where the user goes next. On first use it shows a
 * privacy notice with a tappable link and waits for confirm. Once that has been accepted, later
 * launches instead wait one second on a background thread. Both paths call startNewActivity, which
 * opens LoginActivity when no token is stored. Otherwise it logs in again with the saved user
 * number and password, then opens HomeActivity on success or LoginActivity, clearing the token, on
 * anything else. onCreate also starts the printer service connection.
 */
package com.fennetor.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.barlibrary.ImmersionBar;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.entity.Login;
import com.fennetor.entity.LoginEntity;
import com.fennetor.entity.UserEntity;
import com.fennetor.printer.BluetoothPrinter;
import com.fennetor.ui.activity.home.HomeActivity;

/**
 * 启动页面 跳转 登录还是主页面
 */
public class WelcomeActivity extends BaseActivity {
    private TextView tvUserGuide;
    private LinearLayout lineUserGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.saveCheckUpdateTime("");
        //连接打印服务
        BluetoothPrinter.getInstance().connectPrinterService();
        // 已运行的任务被带到前台时直接结束本页面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        super.initViews();
        httpModel = new HotelApiClient();
        tvUserGuide = $(R.id.tvUserGuide);
        lineUserGuide = $(R.id.lineUserGuide);
        //展示用户协议
        if (AppPreferences.isShowUserGuide()) {
            // A true isShowUserGuide means the notice was accepted before, so it stays hidden and
            // the delayed start runs.
            lineUserGuide.setVisibility(View.GONE);
            startGetUserMessageTask();
        } else {
            lineUserGuide.setVisibility(View.VISIBLE);
            showUserGuilde();
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true);
        mImmersionBar.init();
    }

    @Override
    protected void initdatas() {
        super.initdatas();
    }

    /**
     * 显示用户协议
     */
    private void showUserGuilde() {
        // The span offsets below are computed from string lengths, so the prefix and link text
        // used there must match this content exactly.
        String content = "欢迎使用示例服务端软件！我们依据最新的监管要求更新了《隐私政策》（点击了解更新后的详情内容），特向您说明如下：";
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        //设置指定文本的点击事件和前景色
        ClickableSpan privacyLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Uri uri = Uri.parse("https://cs.sample-app.example/about/privacy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // With the underline removed, only the colour span marks the link.
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover the same range: the prefix is 26 characters and 《隐私政策》 is 6, so the
        // range runs from 26 to 32. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
        // the spans.
        style.setSpan(privacyLinkSpan, "欢迎使用示例服务端软件！我们依据最新的监管要求更新了".length(), "欢迎使用示例服务端软件！我们依据最新的监管要求更新了".length() + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#04A5F5"));
        style.setSpan(privacyColorSpan, "欢迎使用示例服务端软件！我们依据最新的监管要求更新了".length(), "欢迎使用示例服务端软件！我们依据最新的监管要求更新了".length() + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //重点来了  这两行缺一不可
        tvUserGuide.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserGuide.setText(style);
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before moving on, so later launches skip the notice and take
                // the one-second delay path.
                AppPreferences.saveShowUserGuide(true);
                startNewActivity();
            }
        });
    }

    /**
     * 进入 主页面 或 登录页面
     */
    private void startGetUserMessageTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait runs on its own thread, so the UI thread is not blocked;
                    // startNewActivity is then called from that thread.
                    Thread.sleep(1000);
                    startNewActivity();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void startNewActivity() {
        // A stored token only decides whether to log in again; the request itself uses the saved
        // user number and password, which LoginActivity stores on success.
        if (AppPreferences.getToken().length() > 0) {
            login_server();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    private void login_server() {
        Login login = new Login(AppPreferences.getUserNumber(), AppPreferences.getPassword());
        httpModel.login_server(login, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMsg) {
                // On failure the token is cleared, so the next launch goes straight to the login
                // screen without another attempt.
                startActivity(new Intent(mContext, LoginActivity.class));
                AppPreferences.saveToken("");
                finish();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);

                LoginEntity entity = null;
                if (response instanceof LoginEntity) {
                    entity = (LoginEntity) response;
                }
                // Success needs a LoginEntity, a passing code and non-null data. Anything else
                // sends the user to LoginActivity and clears the token, the same as a failure.
                if (entity != null && isCheckSucced(response.getCode()) && entity.getData() != null) {
                    AppPreferences.saveToken(entity.getData().getTokenId());
                    AppPreferences.saveRemPasswrod(true);
                    AppPreferences.saveToken(entity.getData().getTokenId());
                    AppPreferences.saveRemPasswrod(true);
                    UserEntity.DataBean user = entity.getData();
                    if (user != null) {
                        AppPreferences.saveUser(user);
                    }
                    startActivity(new Intent(mContext, HomeActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    AppPreferences.saveToken("");
                }
                // finish runs on both branches, so the launch screen does not stay beneath the
                // screen just opened.
                finish();
            }
        });
    }
}

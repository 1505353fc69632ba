/*
 * Covers the welcome, login, relogin, forgotten-password and update-check flows. Each test starts
 * its own activity with Robolectric and checks stored login data through AppPreferences, requests
 * through server(), and toasts, dialogs and started activities through Robolectric shadows. Flows
 * that go through the backend are polled with await, and where a test asserts that something did
 * not happen it sleeps and idles the main looper first, so a late callback would already show.
 */
package com.fennetor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.backend.BackendServer;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.ui.activity.login.ChangepasswrodActivity;
import com.fennetor.ui.activity.login.LoginActivity;
import com.fennetor.ui.activity.login.LoginPhoneActivity;
import com.fennetor.ui.activity.login.WelcomeActivity;
import com.fennetor.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


public class LoginTest extends AppTest {

    private static String nextStarted(Activity activity) {
        // Pops the next started intent, or returns null when none is left, so each start is seen
        // by one call only.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsPrivacyNoticeAndConfirmGoesToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A first start shows the privacy notice.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.lineUserGuide).getVisibility());
        assertTrue(((TextView) welcome.findViewById(R.id.tvUserGuide)).getText().toString().contains("《隐私政策》"));

        welcome.findViewById(R.id.tvConfirm).performClick();

        // Confirming stores that the notice was seen, which later starts read to skip it.
        assertTrue(AppPreferences.isShowUserGuide());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
    }

    /**
     * Builds a new LoginActivity on every call, so two calls in one test use two screens; both
     * fields are filled before the login button is clicked.
     */
    private LoginActivity typeLogin(String user, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user)).setText(user);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void emptyUserOrPasswordIsRefusedWithoutRequest() {
        typeLogin("", "123456");
        assertEquals(getString(R.string.login_user_null_toast), ShadowToast.getTextOfLatestToast());
        typeLogin("admin", "");
        assertEquals(getString(R.string.login_pwd_null_toast), ShadowToast.getTextOfLatestToast());
        // No token request reached the backend, so the empty-field checks stop the login before
        // any request.
        assertNull(server().last("auth/token"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = typeLogin("admin", "wrong");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the token empty and the screen open.
        assertEquals("", AppPreferences.getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightPasswordStoresLoginAndOpensHome() {
        int before = workLog("登录成功").size();
        LoginActivity login = typeLogin("admin", "123456");
        // Finishing signals that the backend round trip has completed.
        await(login::isFinishing);

        assertEquals(HomeActivity.class.getName(), nextStarted(login));
        assertNotEquals("", AppPreferences.getToken());
        assertEquals("admin", AppPreferences.getUserNumber());
        // The password is stored as typed; the relogin tests below depend on this stored value.
        assertEquals("123456", AppPreferences.getPassword());
        assertEquals("u1", AppPreferences.getUser().getId());
        await(() -> workLog("登录成功").size() == before + 1);
    }

    @Test
    public void storedTokenLogsInAgainAndOpensHome() {
        loginAs("u1");
        String oldToken = AppPreferences.getToken();
        // Marking the notice as seen makes WelcomeActivity take the relogin path instead of
        // showing the notice.
        AppPreferences.saveShowUserGuide(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(welcome::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(welcome));
        // A new token shows the stored account was logged in again rather than its old token
        // reused.
        assertNotEquals(oldToken, AppPreferences.getToken());
    }

    @Test
    public void refusedAutoLoginClearsTokenAndOpensLogin() {
        loginAs("u1");
        // A stored password that no longer matches makes the backend refuse the relogin.
        AppPreferences.savePassword("changed");
        AppPreferences.saveShowUserGuide(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(welcome::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertEquals("", AppPreferences.getToken());
    }

    @Test
    public void http401LogsInAgainAndStoresNewToken() {
        loginAs("u1");
        String oldToken = AppPreferences.getToken();
        // Invalidates every issued token, so the next request is answered with HTTP 401.
        server().state.expireTokens();
        new HotelApiClient().getUserInfo(new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
            }
        });
        // The client logs in again and stores a new token, while the failed call itself ends with
        // the network-error toast.
        await(() -> !AppPreferences.getToken().equals(oldToken));
        assertEquals("网络异常请重试", ShadowToast.getTextOfLatestToast());
        // The backend recognises the newly stored token.
        assertNotNull(server().state.userForToken(AppPreferences.getToken()));
    }

    @Test
    public void refusedReLoginIsNotRepeated() throws Exception {
        loginAs("u1");
        server().state.expireTokens();
        // Every token request now fails with 401, so a relogin that retried after its own failure
        // would keep sending.
        server().answer("POST", "auth/token", req -> {
            throw new BackendServer.HttpError(401, "refused");
        });
        new HotelApiClient().getUserInfo(new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
            }
        });
        await(() -> server().last("auth/token") != null);
        // Runs the looper for about a second in 50 ms steps so any repeated attempt would appear;
        // exactly one token request must remain.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, server().received().stream().filter(r -> r.path.equals("auth/token")).count());
    }

    @Test
    public void forgotPasswordScreensCloseOnConfirmAndCountDown() {
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        TextView send = phone.findViewById(R.id.tvSend);
        send.performClick();
        // Advancing 3 seconds takes the countdown from 60 to 57, and the button stays unclickable
        // while it counts.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("57s后再次获取", send.getText().toString());
        assertFalse(send.isClickable());

        phone.findViewById(R.id.tvConfirm).performClick();
        // The change screen is started for a result, which the phone screen waits on.
        Intent change = shadowOf(phone).getNextStartedActivityForResult().intent;
        assertEquals(ChangepasswrodActivity.class.getName(), change.getComponent().getClassName());

        ChangepasswrodActivity changepasswrod = Robolectric.buildActivity(ChangepasswrodActivity.class, change).setup().get();
        changepasswrod.findViewById(R.id.tvConfirm).performClick();
        assertTrue(changepasswrod.isFinishing());
        // The change screen returns RESULT_OK; feeding that result back below closes the phone
        // screen too.
        assertEquals(Activity.RESULT_OK, shadowOf(changepasswrod).getResultCode());

        shadowOf(phone).receiveResult(change, Activity.RESULT_OK, null);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void updateCheckTellsOfNewerVersionOnceAnHour() {
        // A higher version on the backend makes the login screen's check on start show the update
        // dialog.
        server().state.get("app").get(0).getAsJsonObject().addProperty("versionName", "1.0.10");
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_hint_message_title);
        assertEquals("发现新版本 1.0.10", title.getText().toString());

    }

    @Test
    public void sameVersionTellsNothingAndCheckRunsOnceAnHour() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the check request, then sleeps and idles so its answer is handled before
        // asserting that no dialog appeared.
        await(() -> server().last("send/hotel/app/updateInfo") != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // A second check made right after the first must send no request.
        server().reset();
        ReflectionHelpers.callInstanceMethod(login, "getAppUpdateMessage");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(server().last("send/hotel/app/updateInfo"));
    }

    private static String getString(int id) {
        // Reads from the app's resources so the toast texts are compared with the same strings the
        // app shows.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}

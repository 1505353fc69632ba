/*
 * Base callback for the API requests. It turns failures into a message, reports the HTTP status
 * through onDataCode, and on a 401 logs in again with the saved credentials. onError takes the
 * server's "message" field from an HTTP error body when one parses, replaces it for 401 and 403,
 * calls onFailure, shows a toast except on 403, and finally calls onFinish. onSuccess only reports
 * 200, so subclasses override it and call super.
 */
package com.fennetor.api;

import android.content.Context;

import com.fennetor.base.BaseResponse;
import com.fennetor.entity.Login;
import com.fennetor.entity.LoginEntity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.callback.BaseCallback;
import com.szy.lib.network.support.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public abstract class NetworkCallback<BaseEntity> extends BaseCallback<BaseEntity> {
    protected Context context;

    /**
     * Subclasses may change this. isCheckSucced also accepts 0 as success.
     */
    protected int succedCode = 200;



    protected boolean isCheckSucced(int code) {
        return code == succedCode || code == 0;
    }


    /**
     * Returns this so the context can be set while the callback is being built.
     */
    public NetworkCallback setContext(Context context) {
        this.context = context;
        return this;
    }

    public void onDataCode(int code) {

    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onError(Throwable e) {
        // Errors that are not HTTP errors skip the code handling and the toast. Only their raw
        // message reaches onFailure.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = httpException.getMessage();
            ResponseBody errorResponseBody = httpException.response().errorBody();
            try {
                String string = errorResponseBody.string();
                JSONObject jsonObject = new JSONObject(string);

                // When the body is not JSON or has no "message", the exception is caught and msg
                // keeps HttpException's own text, such as "HTTP 500 Internal Server Error".
                msg = jsonObject.getString("message");


            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            Logger.debug("code=" + code);
            onDataCode(code);

            // A 401 replaces any server text with a fixed retry message and starts a re-login. A
            // 403 gets a fixed message about account permissions.
            switch (code) {
                case 401:

                    msg = "网络异常请重试";
                    login();
                    break;
                case 403:
                    msg = "请联系管理员确定账号权限";
                    break;
                default:
                    break;
            }

            if (msg.indexOf("Unable to resolve host") > -1) {
                msg = "网络异常";
            }

            onFailure(msg);
            // A 403 is shown by no toast, so a subclass's onFailure must present it if needed.
            if (code != 403) {
                ToastUtil.show_toast(msg);
            }

        } else {
            onFailure(e.getMessage());
        }

        // Runs after onFailure in both branches, so finishing work always sees the failure first.
        onFinish();


    }


    @Override
    public void onSuccess(BaseEntity baseEntity) {
        // Reports 200 whatever code the response body holds. Subclasses check that code
        // themselves, for example with isCheckSucced.
        onDataCode(200);
    }

    private void login() {
        // An empty token means there is no session to renew, so no login is attempted.
        if (AppPreferences.getToken().length() == 0) {
            return;
        }

        // This logs in again with the stored user number and password. Failures are ignored, and a
        // 401 to this request starts no further re-login.
        new HotelApiClient().login_server(new Login(AppPreferences.getUserNumber(), AppPreferences.getPassword()), new NetworkCallback<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                    // Returning early skips super.onError, so onFinish is called here directly.
                    onFinish();
                    return;
                }
                super.onError(e);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // The callback is typed BaseResponse, so the login response must be cast back to
                // LoginEntity to read its token.
                LoginEntity loginEntity = baseResponse instanceof LoginEntity ? (LoginEntity) baseResponse : null;

                if (loginEntity != null && isCheckSucced(baseResponse.getCode()) && loginEntity.getData() != null) {

                    // The old token is replaced only when the code counts as success and data is
                    // present. Otherwise it stays stored.
                    AppPreferences.saveToken(loginEntity.getData().getTokenId());
                    /*自动登录密码*/
                    AppPreferences.saveRemPasswrod(true);


                }
            }

            @Override
            public void onFailure(String msg) {


            }
        });
    }
}

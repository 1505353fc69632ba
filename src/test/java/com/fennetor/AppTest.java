package com.fennetor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennetor.backend.BackendServer;
import com.fennetor.entity.UserEntity;
import com.fennetor.util.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the backend stand-in runs once for all tests and its data is reset before
 * each; the app (App, from the manifest) starts as it does on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    private static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        server.state.reset();
    }

    protected static BackendServer server() {
        return server;
    }

    /** Stores a valid token, the user number, password and user as a login does. */
    protected UserEntity.DataBean loginAs(String userId) {
        JsonObject user = server.state.find("users", "id", userId);
        UserEntity.DataBean bean = new Gson().fromJson(com.fennetor.backend.State.publicUser(user), UserEntity.DataBean.class);
        AppPreferences.saveToken(server.state.issueToken(userId));
        AppPreferences.saveUserNumber(user.get("username").getAsString());
        AppPreferences.savePassword(user.get("password").getAsString());
        AppPreferences.saveRemPasswrod(true);
        AppPreferences.saveUser(bean);
        return bean;
    }

    /** Runs the main looper until the condition holds (requests run on other threads), or fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }
}

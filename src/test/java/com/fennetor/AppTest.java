package com.fennetor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennetor.Room.OrderPrintRepository;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.backend.BackendServer;
import com.fennetor.entity.UserEntity;
import com.fennetor.util.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Base of the app's tests: the backend stand-in runs once for all tests and its data is reset before
 * each; the app (App, from the manifest) starts as it does on a device. What a test leaves behind
 * (screens on the EventBus, requests in flight) ends with it, so that it can't act in a later test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    private static BackendServer server;

    /** This test's request threads: the app's Schedulers.io() runs on them until the test ends. */
    private final ExecutorService requests = Executors.newCachedThreadPool();
    /** How many tasks handed to them are waiting or running. */
    private final AtomicInteger running = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        // The port may still be held by this process's server in another Robolectric sandbox (it is
        // asked to stop), or by another run on this machine (waited for). This sandbox's own server
        // may have been stopped so by another sandbox's tests in between: it is started again.
        for (int tries = 0; server == null || !server.running(); tries++) {
            try {
                server = new BackendServer().start();
            } catch (java.net.BindException e) {
                if (tries > 600) {
                    throw e;
                }
                try {
                    java.net.HttpURLConnection stop = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                            + BackendServer.PORT + "/stand-in/stop/" + ProcessHandle.current().pid()).openConnection();
                    stop.setRequestMethod("POST");
                    stop.getResponseCode();
                } catch (java.io.IOException ignored) {
                    // not answering yet: try again
                }
                Thread.sleep(200);
            }
        }
        server.reset();
        // The stores are singletons that outlive a test: open them on this test's app.
        ReflectionHelpers.setField(WorkMessageRepository.getInstance(), "dao", null);
        WorkMessageRepository.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setField(OrderPrintRepository.getInstance(), "dao", null);
        OrderPrintRepository.getInstance().init(RuntimeEnvironment.getApplication());
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> {
            running.incrementAndGet();
            requests.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        }));
    }

    @After
    public void endTest() throws InterruptedException {
        // The replies to this test's requests are then queued on the main looper, which is emptied
        // before the next test, instead of landing in it (after the stand-in's reset).
        requests.shutdown();
        requests.awaitTermination(10, TimeUnit.SECONDS);
        // The screens a test builds stay registered on the default bus: the next test gets a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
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

    /** Runs the call on another thread and waits for it (Room refuses the main thread, as the app knows). */
    protected static <T> T offMain(java.util.concurrent.Callable<T> call) {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** The work-log rows whose message contains the text, newest first. */
    protected static java.util.List<com.fennetor.entity.WorkMessage> workLog(String text) {
        return offMain(() -> com.fennetor.Room.WorkMessageRepository.getInstance().getData(text));
    }

    /** Runs the main looper until every request sent so far has been answered and its reply handled. */
    protected void awaitReplies() {
        await(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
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

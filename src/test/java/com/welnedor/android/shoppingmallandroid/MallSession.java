package com.welnedor.android.shoppingmallandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.api.URLConstants;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.io.IOException;
import java.util.concurrent.Callable;

import mallserver.MallServer;

import org.robolectric.RuntimeEnvironment;

/**
 * A test's replacement mall server on 127.0.0.1, with the log-in screen's API steps against it.
 * The server's replies arrive on the main looper, which {@link #await} runs.
 */
public final class MallSession {
    /** The server's seed shopper (150 points). */
    public static final String SHOPPER = "8613800000001";
    public final MallServer server;

    /** Starts a server with its seed data and points the app's API at it. */
    public MallSession() throws IOException {
        server = MallServer.start(0);
        URLConstants.URL_ENDPOINT = server.baseUrl();
        AppDataManager.getInstance().initContext(RuntimeEnvironment.getApplication());
    }

    public void stop() {
        server.stop();
    }

    /** Records the one reply a request hands back. */
    public static class Reply implements ApiRequestDelegate {
        public ApiResult result;

        public void apiCompleted(ApiResult apiResult, HttpRequest httpRequest) {
            result = apiResult;
        }

        public void apiOnRequest() {
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits for the reply and returns it, failing the test if the server refused the request. */
    public static ApiResult ok(Reply reply) throws Exception {
        await(() -> reply.result != null);
        assertTrue("failed: " + reply.result.failReason, reply.result.success);
        return reply.result;
    }

    /** The log-in screen's steps: the SMS sent, its code verified for this device, then the login. */
    public void logIn(String phone) throws Exception {
        ApiDataManager api = ApiDataManager.getInstance();
        AppDataManager session = AppDataManager.getInstance();
        Reply sent = new Reply();
        api.smsSend(phone, sent);
        ok(sent);
        session.setUserId("phone", phone);
        String device = session.generateDeviceId();
        Reply verified = new Reply();
        api.smsVerify(phone, server.smsCode(phone), device, verified);
        ok(verified);
        Reply login = new Reply();
        api.usersLogin("phone", phone, device, login);
        ok(login);
    }
}

/*
 * Runs the app's Retrofit ApiService against an in-process JDK HttpServer on a free loopback port.
 * getUserInfo goes through the library's BaseViewModel request helper, and the test reads the
 * ResultState that the helper posts to a LiveData. Each test sets the reply text before calling,
 * and the single handler returns that text with status 200. The server is started before each test
 * and stopped after it, and the helper method pumps the Robolectric main looper until a settled
 * state arrives.
 */
package com.selsarex.xiaochou.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import kotlin.coroutines.Continuation;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's ApiService and ApiResponse against a local server: code 0 is Success, anything else an Error carrying the server's code and message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {
    private HttpServer server;
    /**
     * Written by the test thread before the request and read on the server's handler thread, so it
     * is volatile to make that write visible there.
     */
    private volatile String reply;
    private ApiService api;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, and the base URL below reads the chosen port back
        // from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app-api/member/user/get", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app-api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ResultState<?> getUserInfo() throws InterruptedException {
        MutableLiveData<ResultState<Object>> state = new MutableLiveData<>();
        // The lambda hands the helper's Continuation straight to the suspend getUserInfo, and raw
        // casts bridge the generic types across the Java call.
        BaseViewModelExtKt.request(new BaseViewModel(), cont -> api.getUserInfo((Continuation) cont), (MutableLiveData) state, true, "…");
        // Runs at most 500 rounds of 10 ms, about 5 s, and idles the main looper each round so
        // posted values are delivered. It stops at the first value that is neither null nor
        // Loading, and if none arrives in time the last value is returned.
        for (int i = 0; i < 500 && (state.getValue() == null || state.getValue() instanceof ResultState.Loading); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return state.getValue();
    }

    @Test
    public void codeZeroPostsSuccessWithData() throws Exception {
        reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"mobile\":\"13800000000\",\"endTime\":\"1700000000\"}}";
        ResultState.Success<?> success = (ResultState.Success<?>) getUserInfo();
        assertEquals("13800000000", ((com.selsarex.xiaochou.data.bean.UserInfo) success.getData()).getMobile());
    }

    @Test
    public void otherCodePostsErrorWithServerCodeAndMessage() throws Exception {
        reply = "{\"code\":-8,\"msg\":\"密码错误\",\"data\":null}";
        ResultState.Error error = (ResultState.Error) getUserInfo();
        assertEquals(-8, error.getError().getErrCode());
        assertEquals("密码错误", error.getError().getErrorMsg());
    }
}

package com.selsarex.xiaochou.ui.fragment;

import backend.Backend;
import com.google.gson.Gson;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.UserInfo;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Setup for the screens' tests: a user registered through the backend's HTTP API. */
public final class BackendUser {
    /**
     * Every user registered here gets this password; it meets the six-character minimum the login
     * screen checks.
     */
    public static final String PASSWORD = "secret99";

    public final String mobile;
    public final String token;
    /** The user as the backend returned it at registration. */
    public final UserInfo info;

    private BackendUser(String mobile, String token, Map<?, ?> data) {
        this.mobile = mobile;
        this.token = token;
        // Round-trips the raw map through a JSON tree so Gson maps it onto UserInfo's fields.
        info = new Gson().fromJson(new Gson().toJsonTree(data), UserInfo.class);
    }

    /** Registers {@code mobile} (password {@link #PASSWORD}) through the SMS code, as the register screen does. */
    public static BackendUser register(String mobile) throws Exception {
        // validate is the 32-digit hex MD5 of the mobile's first six characters; a mobile shorter
        // than six throws here.
        post(null, "member/verify-and-send", "phone", mobile, "validate", md5(mobile.substring(0, 6)), "scene", "user-sms-register");
        // lastSmsCode reads the code produced by the send step, so verify-and-send must come
        // first.
        Map<?, ?> data = (Map<?, ?>) post(null, "member/register", "mobile", mobile, "code", Backend.lastSmsCode(mobile),
                "password", PASSWORD, "channel", "website");
        return new BackendUser(mobile, (String) data.get("token"), data);
    }

    /** Registers {@code mobile} and stores login state, user and token the way the app does after login. */
    public static BackendUser signIn(String mobile) throws Exception {
        BackendUser u = register(mobile);
        CacheUtil.INSTANCE.setIsLogin(true);
        CacheUtil.INSTANCE.setUser(u.info);
        CacheUtil.INSTANCE.setToken(u.token);
        return u;
    }

    /** Posts as this user; returns the response's data, or throws with the backend's message. */
    public Object call(String path, String... fields) throws Exception { return post(token, path, fields); }

    /** Tops the balance up by a paid charge order of {@code cents}. */
    public void addCoins(long cents) throws Exception {
        // The amount goes as a string of cents; the returned orderId is then marked paid.
        Map<?, ?> order = (Map<?, ?>) call("pay/order/charge", "amount", "" + cents, "channel", "alipay", "qr", "false");
        Backend.markOrderPaid((String) order.get("orderId"));
    }

    static Object post(String token, String path, String... fields) throws Exception {
        Map<String, String> f = new HashMap<>();
        // Fields are name/value pairs; an odd count throws on the last name, and a repeated name
        // keeps its last value.
        for (int i = 0; i < fields.length; i += 2) f.put(fields[i], fields[i + 1]);
        Map<?, ?> body = api(path, f, token);
        // Gson reads JSON numbers as Double, hence Number; any code other than 0 throws with the
        // backend's msg.
        if (((Number) body.get("code")).intValue() != 0) throw new IllegalStateException((String) body.get("msg"));
        return body.get("data");
    }

    /** Calls the backend directly (as the app or another device would) with {@code token}, or none; returns the envelope. */
    public static Map<?, ?> api(String path, Map<String, String> form, String token) throws Exception {
        Request.Builder rq = new Request.Builder().url(ApiHost.API + path)
                .post(RequestBody.create(new Gson().toJson(form), MediaType.get("application/json")));
        // With a null token no Authorization header is sent.
        if (token != null) rq.header("Authorization", "Bearer " + token);
        try (Response r = new OkHttpClient().newCall(rq.build()).execute()) {
            return new Gson().fromJson(r.body().string(), Map.class);
        }
    }

    static String md5(String s) throws Exception {
        // %032x zero-pads, so a digest with leading zero bytes still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}

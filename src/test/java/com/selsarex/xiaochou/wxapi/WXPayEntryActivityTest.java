/*
 * Checks that WXPayEntryActivity turns a WeChat payment result into one PaymentEvent on the
 * default EventBus and then finishes. payAnswered uses WXAPIFactory's test setters to mark WeChat
 * installed and fix the errCode of the pay answer. It then sends a PayReq and creates the entry
 * activity from the activity intent that the send started. The test registers as a subscriber only
 * just before that create. tearDown unregisters and puts the setters back to not installed and
 * errCode -2.
 */
package com.selsarex.xiaochou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.selsarex.xiaochou.data.event.PaymentEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {
    private final List<PaymentEvent> events = new ArrayList<>();

    /**
     * With no thread mode, EventBus calls this on the posting thread, so events fill in while the
     * activity is being created.
     */
    @Subscribe
    public void onPayment(PaymentEvent event) { events.add(event); }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WXAPIFactory.setTestInstalled(false);
        WXAPIFactory.setTestPayErrCode(-2);
    }

    /** Pays through WeChat answering errCode, then lets WeChat open the entry activity. */
    private WXPayEntryActivity payAnswered(int errCode) {
        WXAPIFactory.setTestInstalled(true);
        WXAPIFactory.setTestPayErrCode(errCode);
        Application app = RuntimeEnvironment.getApplication();
        IWXAPI api = WXAPIFactory.createWXAPI(app, null);
        api.registerApp("wx-test");
        assertTrue(api.sendReq(new PayReq()));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        EventBus.getDefault().register(this);
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).create().get();
    }

    @Test
    public void paidResultIsPostedAsSuccessfulPaymentEvent() {
        WXPayEntryActivity activity = payAnswered(0);
        assertEquals(1, events.size());
        // errCode 0 is the paid case; -2 below gives a failed event.
        assertTrue(events.get(0).getSuccess());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledResultIsPostedAsFailedPaymentEvent() {
        WXPayEntryActivity activity = payAnswered(-2);
        assertEquals(1, events.size());
        assertEquals(false, events.get(0).getSuccess());
        assertTrue(activity.isFinishing());
    }
}

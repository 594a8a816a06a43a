package com.lanlazo.honey.chain.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.LinkageAgreeCount;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The response wrapper of BaseHttpHelper, through real helper calls to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResponseWrapperTest {

    /** Keeps what the helper hands its listener. */
    static class Answer<T> implements OnHttpResponseListener<T> {
        /**
         * The listener writes these fields and the polling loop in await reads them, so they are
         * volatile to make the writes visible across threads.
         */
        volatile boolean done, success;
        volatile ResponseDataBean<T> bean;

        @Override
        public void onSuccess(ResponseDataBean<T> response) {
            bean = response;
            success = true;
            // done is set last, after bean and success, so a test that sees done also sees the
            // other two values.
            done = true;
        }

        @Override
        public void onFailure(ResponseDataBean<T> response) {
            bean = response;
            done = true;
        }

        Answer<T> await() {
            // Throws an AssertionError if neither callback has run within 15 s.
            TestBackend.idleUntil(() -> done);
            return this;
        }
    }

    private BackendStandIn backend;

    @Before
    public void signIn() {
        backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
    }

    @Test
    public void successHandsTheTypedDataOnWithTheToken() {
        backend.answer("GET /beeToken/merchant/asset/card/v1/getCardLimit", new JsonPrimitive(5000.5));

        Answer<Double> answer = new Answer<>();
        new CardRequest().getCardLimit2(answer, "m-7");

        assertTrue(answer.await().success);
        assertEquals(5000.5, answer.bean.getData(), 0);
        // Index 0 is this test's request, because TestBackend.get cleared the recorded requests
        // before the test began.
        BackendStandIn.Request sent = backend.requests().get(0);
        assertEquals("merchantId=m-7", sent.query);
        assertEquals("token-1", sent.headers.get("X-Access-Token"));
    }

    @Test
    public void failureCodeReachesOnFailureWithTheMessage() {
        // This form also sets the answer's code and message; 500 is the code the test expects to
        // end in onFailure.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/linkage/apply/waitAgreeCount", 500, "库存不足", null);

        Answer<LinkageAgreeCount> answer = new Answer<>();
        new LinkageHttpClient().queryWaitAgreeCount(answer);

        assertTrue(answer.await().done);
        assertFalse(answer.success);
        assertEquals(500, answer.bean.getCode());
        assertEquals("库存不足", answer.bean.getMsg());
    }

    public static class LogoutEvents {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    @Test
    public void endedSessionPostsTheLogoutEvent() {
        backend.answer("GET /beeToken/merchant/asset/card/v1/getCardLimit", -9998, "登录已过期", null);
        LogoutEvents events = new LogoutEvents();
        EventBus.getDefault().register(events);
        // Unregistering in finally keeps this subscriber off the process-wide default bus even
        // when an assertion fails.
        try {
            Answer<Double> answer = new Answer<>();
            new CardRequest().getCardLimit2(answer, "m-7");

            assertEquals(-9998, answer.await().bean.getCode());
            assertFalse(answer.success);
            assertEquals(List.of("refresh_login_out"), events.seen);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void httpErrorGivesOnFailureWithoutABean() {
        // nothing answered: the stand-in replies 404
        Answer<LinkageAgreeCount> answer = new Answer<>();
        new LinkageHttpClient().queryWaitAgreeCount(answer);

        assertTrue(answer.await().done);
        assertFalse(answer.success);
        // A 404 has no parsed body, so onFailure gets a null bean rather than one with an error
        // code.
        assertNull(answer.bean);
    }

    @Test
    public void typedCallbackReadsAnEmptyStringListAsEmpty() {
        // imgList is an empty string here, not an array; the typed callback must still give an
        // empty list instead of failing to parse.
        JsonObject item = JsonParser.parseString("{\"imgList\":\"\"}").getAsJsonObject();
        backend.answer("GET /beeToken/merchant/app/v1/asset/give/rule/circulatingIntegral", item);

        Answer<ShopDetailsItemBean> answer = new Answer<>();
        new GiveAssetsApi().getCirculatingIntegral(answer);

        assertTrue(answer.await().success);
        assertEquals(new ArrayList<String>(), answer.bean.getData().getImgList());
    }
}

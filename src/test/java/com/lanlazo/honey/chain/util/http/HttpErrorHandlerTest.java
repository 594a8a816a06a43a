/*
 * Checks how HttpErrorHandler reacts to a failed answer under Robolectric. Code -9998 signs the
 * user out, shows the message as a toast and, unless told otherwise, opens LoginActivity. Other
 * codes only toast the message, and a null answer toasts NETWORK_ERROR. Each test starts with a
 * saved user, so isLoggedIn shows whether the handler cleared that user.
 */
package com.lanlazo.honey.chain.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpErrorHandlerTest {
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
    }

    /**
     * Builds the answer by parsing JSON text with Gson instead of calling setters. The message is
     * placed into the text unescaped, so it must hold no quote or backslash.
     */
    private static ResponseDataBean<?> answer(int code, String message) {
        return new Gson().fromJson("{\"code\":" + code + ",\"message\":\"" + message + "\"}", ResponseDataBean.class);
    }

    @Test
    public void endedSessionClearsTheUserAndOpensLogin() {
        HttpErrorHandler.handleError(app, answer(-9998, "登录已过期"), null);

        assertFalse(UserManager.isLoggedIn());
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lanlazo.honey.chain.activity.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void mainTabsStayPutWhenTheSessionEnds() {
        // The extra false still signs the user out but starts no activity, as the null
        // next-activity check shows.
        HttpErrorHandler.handleError(app, answer(-9998, "登录已过期"), null, false);

        assertFalse(UserManager.isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherErrorsOnlyShowTheMessage() {
        HttpErrorHandler.handleError(app, answer(500, "库存不足"), null);

        assertTrue(UserManager.isLoggedIn());
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noAnswerShowsTheNetworkError() {
        // A null answer stands for no response at all; the user must stay signed in because only a
        // -9998 code signs out.
        HttpErrorHandler.handleError(app, null, null);

        assertEquals(HttpErrorHandler.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.isLoggedIn());
    }
}

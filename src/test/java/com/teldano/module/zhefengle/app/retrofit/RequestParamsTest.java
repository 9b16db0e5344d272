/*
 * Checks RetrofitHelper.getRequestParams, which takes a caller's map, possibly null, and returns
 * the parameters a request carries. These are the caller's entries with null values dropped, plus
 * the app version, S, timestamp and C fields. A token is added only when a user is logged in, and
 * a token the caller already gave is kept.
 */
package com.teldano.module.zhefengle.app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.http.GLHttpRequestField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The common fields every request carries, and the token only once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void commonFieldsAreAddedAndNullsDropped() {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("page", 2);
        map.put("keyword", null);
        Map<String, Object> params = RetrofitHelper.getRequestParams(ctx, map);
        assertEquals(2, params.get("page"));
        assertFalse(params.containsKey("keyword"));
        // APPV must be the Integer 200, because assertEquals boxes the int literal; a Long or a
        // String "200" would fail.
        assertEquals(200, params.get(GLHttpRequestField.APPV));
        assertTrue(params.containsKey(GLHttpRequestField.S));
        assertTrue(params.containsKey(GLHttpRequestField.TIMESTAMP));
        assertFalse(params.containsKey(GLHttpRequestField.TOKEN));
        // A null map is accepted and still yields the common fields.
        assertTrue(RetrofitHelper.getRequestParams(ctx, null).containsKey(GLHttpRequestField.C));
    }

    @Test
    public void theTokenGoesOnlyWithALoggedInUserAndTheCallersTokenWins() {
        Context ctx = RuntimeEnvironment.getApplication();
        // After logging in, LoginHelper reports a token, and that token is added to every
        // parameter map.
        AppHost.loginAs("13900000001");
        assertEquals(LoginHelper.getToken(ctx), RetrofitHelper.getRequestParams(ctx, null).get(GLHttpRequestField.TOKEN));
        Map<String, Object> own = new HashMap<>();
        own.put(GLHttpRequestField.TOKEN, "given");
        // A token already in the caller's map is not overwritten by the login token.
        assertEquals("given", RetrofitHelper.getRequestParams(ctx, own).get(GLHttpRequestField.TOKEN));
    }
}

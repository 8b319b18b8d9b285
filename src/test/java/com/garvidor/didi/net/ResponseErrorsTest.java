package com.garvidor.didi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.GetAllCityResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error answers every parser checks: a server error code, bad JSON, an expired token. */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorsTest {

    @Test
    public void serverErrorCodeAndBadJsonBecomeErrorResponses() {
        BaseResponse refused = ResponseParser.parseSimpleResult("{\"errno\":1004,\"errmsg\":\"Wrong password\"}", true);
        assertEquals(1004, refused.mErrCode);
        assertEquals("Wrong password", refused.mErrMsg);

        BaseResponse garbled = ResponseParser.parseBaseResponse("<html>busy</html>");
        assertEquals(2000, garbled.mErrCode);
        assertEquals(BaseApplication.getAppContext().getString(R.string.server_err_2000), garbled.mErrMsg);
    }

    @Test
    public void badJsonBodyParsedByTheResponseItselfIsAnError() {
        assertEquals(2000, new GetAllCityResponse("<html>busy</html>").mErrCode);
    }

    @Test
    public void expiredTokenLogsOutAndReturnsToLogin() {
        ImConfig.getInstance().setUserToken("tok-1");
        ImConfig.getInstance().setUserId(7L);

        assertNull(ResponseParser.parseOrderDetail("{\"errno\":101,\"errmsg\":\"Please sign in again\"}"));

        assertNull(ImConfig.getInstance().getUserToken());
        assertEquals(-1L, ImConfig.getInstance().getUserId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}

/*
 * Runs ApiResponse.parseResponse under Robolectric on sample server replies and checks the result.
 * It covers how each JSON "status" number maps to a ResultStatus, how the "data" object is
 * exposed, the null result for non-JSON or empty bodies, and the stored token being cleared on
 * status 220.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiResponse;
import unnamed.AppUtils;

/** The rules the server jobs rest on: response parsing and its codes. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void responseParsingAndCodes() {
        Context c = RuntimeEnvironment.getApplication();
        // The token is saved first so the 220 case at the end has something to clear; the check
        // before that case shows the other statuses leave it untouched.
        AppUtils.saveToken(c, "demo-token");
        assertEquals(ApiResponse.ResultStatus.STATUS_SUCCESS, ApiResponse.parseResponse(c, "{\"status\":1,\"data\":{\"rate_count\":2}}").status);
        // The "data" member comes back as a JSON object, so {"rate_count":2} is read with optInt
        // and gives 2.
        assertEquals(2, ApiResponse.parseResponse(c, "{\"status\":1,\"data\":{\"rate_count\":2}}").data.optInt("rate_count"));
        assertEquals(ApiResponse.ResultStatus.STATUS_UNSUCCESS, ApiResponse.parseResponse(c, "{\"status\":2}").status);
        assertEquals(ApiResponse.ResultStatus.DUPLICATION, ApiResponse.parseResponse(c, "{\"status\":11}").status);
        // 7 is none of the codes mapped above (1, 2, 11, 220), and the test expects such a code to
        // give NONE rather than null.
        assertEquals(ApiResponse.ResultStatus.NONE, ApiResponse.parseResponse(c, "{\"status\":7}").status);
        // A body that is not JSON, such as an error text or an empty string, gives null instead of
        // a response object.
        assertNull(ApiResponse.parseResponse(c, "No such service"));
        assertNull(ApiResponse.parseResponse(c, ""));
        assertEquals("demo-token", AppUtils.getToken(c));
        // 220: not signed in on the server; the app forgets its token.
        assertEquals(ApiResponse.ResultStatus.STATUS_NEED_LOGIN, ApiResponse.parseResponse(c, "{\"status\":220}").status);
        assertEquals("", AppUtils.getToken(c));
    }
}

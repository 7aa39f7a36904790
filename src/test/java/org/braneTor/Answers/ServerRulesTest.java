package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.Settings.Settings_Data;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.DataVersionManager;

/** The rules the server jobs rest on: version comparison, response parsing and its codes. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    /** Once the answers database has the server's version, neither screen offers an update. */
    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        Home home = ServerUpdateTest.startReady();
        ServerUpdateTest.tap(home.findViewById(R.id.updateBtn));
        TestApp.waitFor(() -> ServerUpdateTest.dialogShows(home.getString(R.string.DataUpdateIsReady)), 20000);
        ServerUpdateTest.clickDialogButton(home.getString(R.string.Yes));
        TestApp.waitFor(() -> ServerUpdateTest.dialogShows(home.getString(R.string.Successful)), 20000);
        ServerUpdateTest.clickDialogButton(home.getString(R.string.ok));
        assertEquals(ServerUpdateTest.SERVER_VERSION, DataVersionManager.getDataVersion(home));

        long checked = AppUtils.getCurrentDate(home).getTime();
        ServerUpdateTest.tap(home.findViewById(R.id.updateBtn));
        TestApp.waitFor(() -> AppUtils.getCurrentDate(home).getTime() != checked, 20000);
        TestApp.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Settings_Data settings = ServerUpdateTest.openSettingsData(home);
        TestApp.idle(500);
        assertFalse(settings.updateButton.isEnabled());
        assertEquals(settings.getString(R.string.updated), settings.updateButton.getText().toString());
    }

    @Test
    public void responseParsingAndCodes() {
        Context c = RuntimeEnvironment.getApplication();
        AppUtils.saveToken(c, "demo-token");
        assertEquals(ApiResponse.ResultStatus.STATUS_SUCCESS, ApiResponse.parseResponse(c, "{\"status\":1,\"data\":{\"rate_count\":2}}").status);
        assertEquals(2, ApiResponse.parseResponse(c, "{\"status\":1,\"data\":{\"rate_count\":2}}").data.optInt("rate_count"));
        assertEquals(ApiResponse.ResultStatus.STATUS_UNSUCCESS, ApiResponse.parseResponse(c, "{\"status\":2}").status);
        assertEquals(ApiResponse.ResultStatus.DUPLICATION, ApiResponse.parseResponse(c, "{\"status\":11}").status);
        assertEquals(ApiResponse.ResultStatus.NONE, ApiResponse.parseResponse(c, "{\"status\":7}").status);
        assertNull(ApiResponse.parseResponse(c, "No such service"));
        assertNull(ApiResponse.parseResponse(c, ""));
        assertEquals("demo-token", AppUtils.getToken(c));
        // 220: not signed in on the server; the app forgets its token.
        assertEquals(ApiResponse.ResultStatus.STATUS_NEED_LOGIN, ApiResponse.parseResponse(c, "{\"status\":220}").status);
        assertEquals("", AppUtils.getToken(c));
    }
}

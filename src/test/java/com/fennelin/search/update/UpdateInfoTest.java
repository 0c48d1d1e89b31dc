package com.fennelin.search.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check's reply (update.php) as UpdateInstaller hands it to parse. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {
    @Test
    public void successReplyGivesTheUpdateAndItsApks() {
        UpdateInfo info = UpdateInfo.parse("{\"code\":\"success\",\"result\":{\"update_type\":2,"
                + "\"title\":\"New version 1.2\",\"update_url\":\"http://127.0.0.1/browser-1.2.apk\","
                + "\"info\":\"Bookmark sync\",\"version\":\"1.2\",\"apks\":["
                + "{\"apk_name\":\"Search widget\",\"apk_url\":\"http://127.0.0.1/widget-1.0.apk\"}],"
                + "\"switch_tips\":1}}");

        assertEquals(UpdateInfo.UPDATE_FORCE, info.getUpdateType());
        assertEquals("New version 1.2", info.getTitle());
        assertEquals("http://127.0.0.1/browser-1.2.apk", info.getUpdateUrl());
        assertEquals("1.2", info.getVersion());
        assertEquals(1, info.getApks().size());
        ApkInfo apk = (ApkInfo) info.getApks().get(0);
        assertEquals("Search widget", apk.name);
        assertEquals("http://127.0.0.1/widget-1.0.apk", apk.url);
        assertTrue(info.showTips);
    }

    @Test
    public void successReplyWithoutItsVersionGivesNoUpdate() {
        assertNull(UpdateInfo.parse("{\"code\":\"success\",\"result\":{\"update_type\":1,\"title\":\"New\","
                + "\"update_url\":\"http://127.0.0.1/browser-1.2.apk\",\"info\":\"Bookmark sync\",\"switch_tips\":1}}"));
    }
}

/*
 * Runs MoreApps.getAppInfo against a local server and checks what ends up in the static
 * promoted-app list. The server serves either the stub feed file or a reply written to a temporary
 * apps.json. The cases are: both feeds parse in order, a reply with an empty array empties the
 * list, a reply that fails partway keeps the entries parsed before the fault, and a failed request
 * leaves the previous list object untouched. The server is stopped after every test.
 */
package com.evvizo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvizo.photoeditor.app.PhotoEditorApplication.AdData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void serve(String apps) throws Exception {
        File data = temp.newFile("apps.json");
        Files.write(data.toPath(), apps.getBytes(StandardCharsets.UTF_8));
        server = MoreAppsServer.start(data);
    }

    @Test
    public void bothFeedsFillTheExitListWithTheirAppsInOrder() throws Exception {
        server = MoreAppsServer.start(new File("stubs/host/moreapps/apps.json"));

        List<AdData> apps = TestFiles.fetch(MoreApps::getAppInfo);
        assertEquals(2, apps.size());
        assertEquals("Sky Camera", apps.get(0).getApp_name());
        assertEquals("com.example.skycamera", apps.get(0).getPackage_name());
        assertEquals("http://moreapps.example/icons/sky.png", apps.get(0).getApp_icon());
        assertEquals("Leaf Notes", apps.get(1).getApp_name());

        // The jalbetec copy of MoreApps is run against the same stub server and yields its own
        // single entry.
        apps = TestFiles.fetch(com.jalbetec.photoeditor.MoreApps::getAppInfo);
        assertEquals(1, apps.size());
        assertEquals("Sun Clock", apps.get(0).getApp_name());
    }

    @Test
    public void replyWithoutFoundUserEmptiesTheList() throws Exception {
        serve("{\"19\": []}");
        // The list is pre-filled so that the empty result shows it was cleared, not merely left
        // empty.
        AdData.arrAdDataExit1.add(new AdData());
        assertTrue(TestFiles.fetch(MoreApps::getAppInfo).isEmpty());
    }

    @Test
    public void malformedReplyKeepsTheEntriesParsedBeforeTheFault() throws Exception {
        // The second entry has no Link, so parsing stops there and only A is kept.
        serve("{\"19\": [{\"App_Name\": \"A\", \"Link\": \"a.a\", \"Icon\": \"i\"}, {\"App_Name\": \"B\", \"Icon\": \"i\"}]}");
        List<AdData> apps = TestFiles.fetch(MoreApps::getAppInfo);
        assertEquals(1, apps.size());
        assertEquals("A", apps.get(0).getApp_name());
    }

    @Test
    public void failedRequestKeepsTheListThatWasThere() throws Exception {
        serve("{}");
        // The server is stopped before the request is sent, so the request fails to connect.
        server.stop(0);
        ArrayList<AdData> before = new ArrayList<>();
        before.add(new AdData());
        AdData.arrAdDataExit1 = before;
        MoreApps.getAppInfo();
        // Waits for the error line logged under the Volley tag, which marks that the failure path
        // has run.
        TestFiles.idleUntil(() -> ShadowLog.getLogsForTag("Volley").stream().anyMatch(l -> l.msg.contains("Get More Apps")));
        // assertSame requires the very same list object, not just a list of the same size.
        assertSame(before, AdData.arrAdDataExit1);
        assertEquals(1, before.size());
    }
}

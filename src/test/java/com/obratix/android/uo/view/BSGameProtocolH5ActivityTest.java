/*
 * Opens the protocol page through its own startActivity helper against a local SdkApiServer. It
 * checks that a privacy protocol opened only for reading loads the server's protocol URL in its
 * web view and hides the consent area. It also checks that closing the page finishes it with no
 * value reaching ProtocolObserver. Setup loads the game settings, points the host list at the
 * server and registers an observer that records every value it is notified with. Teardown removes
 * that observer and stops the server.
 */
package com.obratix.android.uo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obratix.android.uo.Constants;
import com.obratix.android.uo.ProtocolObserver;
import com.obratix.android.uo.ProtocolType;
import com.obratix.android.uo.SdkApiServer;
import com.obratix.android.uo.SdkGameInfo;
import com.obratix.android.uo.utils.ResourceUtil;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BSGameProtocolH5ActivityTest {
    private SdkApiServer server;
    private final List<Object> verdicts = new CopyOnWriteArrayList<>();
    private final Observer observer = (o, value) -> verdicts.add(value);

    @Before
    public void setUp() throws Exception {
        SdkGameInfo.load();
        server = new SdkApiServer(SdkGameInfo.APP_KEY);
        Constants.setHttpList(server.url());
        // Registered before any page opens, so a verdict sent at any point of the test is
        // recorded.
        ProtocolObserver.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() throws Exception {
        // ProtocolObserver is reached through getInstance, so the observer is removed here and
        // does not carry over into later tests.
        ProtocolObserver.getInstance().deleteObserver(observer);
        server.stop();
    }

    private BSGameProtocolH5Activity open(ProtocolType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSGameProtocolH5Activity.class);
        // Under Robolectric the helper only records the started intent. The test reads that intent
        // back and builds the activity from it, so whatever extras the helper set reach the page.
        BSGameProtocolH5Activity.startActivity(RuntimeEnvironment.getApplication(), 1, type);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compares only the target component, not the extras.
        assertEquals(intent.getComponent(), started.getComponent());
        return Robolectric.buildActivity(BSGameProtocolH5Activity.class, started).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and runs the main looper each turn, since
     * the load can come after queued work. It returns null if nothing was loaded by then.
     */
    private static String loadedUrl(BSGameProtocolH5Activity page) throws InterruptedException {
        WebView web = page.findViewById(ResourceUtil.getId(page, "bsgame_privacy_web"));
        for (int i = 0; i < 500 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aProtocolOnlyShownForReadingAsksNoConsent() throws Exception {
        BSGameProtocolH5Activity page = open(ProtocolType.PRIVACY_PROTOCOL);

        assertEquals(server.url() + "/protocol.html", loadedUrl(page));
        // GONE means no consent area is offered on a read-only page.
        assertEquals(View.GONE, page.findViewById(ResourceUtil.getId(page, "bsgame_privacy_protocol")).getVisibility());
        page.findViewById(ResourceUtil.getId(page, "bsgame_icon_close")).performClick();
        assertTrue(page.isFinishing());
        // Closing without a choice notifies no observer.
        assertTrue(verdicts.isEmpty());
    }
}

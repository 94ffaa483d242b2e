/*
 * Checks the event bridge through GsLogicEventHelper and GsEventEmitter. A message sent to native
 * from the test thread reaches the web-container listener at once, while one sent from another
 * thread is posted to the main looper and only arrives when that looper idles. The listener for
 * the other direction must hear nothing. A once listener hears only the first emit and is then
 * removed.
 */
package com.gs.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsEventEmitterTest {

    @After
    public void clear() {
        // The emitter is a singleton, so listeners are removed after each test to keep them from
        // hearing the next one.
        GsEventEmitter.getInstance().removeAllListeners(null);
    }

    @Test
    public void messageFromTheWebReachesOnlyItsListenerOnTheMainThread() throws Exception {
        final List<Object> fromWeb = new ArrayList<>();
        final List<Object> toWeb = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        // Records each message and the thread that delivered it.
        GsLogicEventHelper.listenFromWebContainer(args -> {
            fromWeb.add(args[0]);
            threads.add(Thread.currentThread());
        });
        // The other direction; it must stay empty, since only sendMessageToNative is called.
        GsLogicEventHelper.listenFromNative(args -> toWeb.add(args[0]));

        // Sent from the test's own thread, so it is delivered before any looper idling.
        GsLogicEventHelper.sendMessageToNative("{\"a\":1}");
        // A JS bridge thread's message is handed to the main thread.
        Thread bridge = new Thread(() -> GsLogicEventHelper.sendMessageToNative("later"));
        bridge.start();
        bridge.join();
        // The bridge thread's message is still waiting in the main looper's queue at this point.
        assertEquals(Collections.singletonList("{\"a\":1}"), fromWeb);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("{\"a\":1}", "later"), fromWeb);
        // The second delivery ran on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
        assertEquals(Collections.emptyList(), toWeb);
    }

    @Test
    public void onceListenerHearsOnlyTheFirstEmit() {
        final List<Object> heard = new ArrayList<>();
        GsEventEmitter emitter = GsEventEmitter.getInstance();
        emitter.once("callback_risk_result", args -> heard.add(args[0]));

        emitter.emit("callback_risk_result", "first");
        emitter.emit("callback_risk_result", "second");

        assertEquals(Collections.singletonList("first"), heard);
        // After its one call, the once listener is no longer registered.
        assertEquals(0, emitter.listenerCount("callback_risk_result"));
    }
}

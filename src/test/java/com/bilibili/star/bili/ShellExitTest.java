package com.bilibili.star.bili;

import static com.bilibili.star.bili.ShellRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's exitGame: the channel confirms it and the shell finishes and ends the process. */
@RunWith(RobolectricTestRunner.class)
public class ShellExitTest {
    private ShellRun run;

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void exitGameEndsTheApp() throws Exception {
        run = new ShellRun();
        MainActivity main = run.start();
        UnityAgent.getInstance().initGameSDK();
        // An array so the anonymous SecurityManager can write to it. -1 means no exit was seen.
        final int[] exitStatus = {-1};
        // Kept so it can be put back in finally. If the refusing manager stayed installed, every
        // later System.exit would throw.
        SecurityManager none = System.getSecurityManager();
        // the channel confirms the exit and the shell ends the process: stop it at System.exit
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // The status is recorded first. Throwing is what stops System.exit from ending the
                // test's JVM.
                throw new SecurityException("exit " + status);
            }

            // This permits every other check, including setting the manager back in finally.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            UnityAgent.getInstance().exitGame();
            // The exit may come while await runs the looper. Its SecurityException then lands in
            // the catch below.
            await(() -> exitStatus[0] == 0);
        } catch (RuntimeException exited) {
            // System.exit, refused on the main thread
        } finally {
            System.setSecurityManager(none);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(main.isFinishing());
    }
}

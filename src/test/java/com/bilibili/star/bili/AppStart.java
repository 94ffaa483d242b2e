package com.bilibili.star.bili;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app in its host, Robolectric, with the stand-in SDK
 * server, then acts as the engine's scripts do at the title screen (init, login), and prints the
 * screens the shell passed and what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShellRun run = new ShellRun();
        // stop() sits in finally, so the server and SDK are released even when start or login
        // throws.
        try {
            run.startLoggedIn();
            System.out.println("== screens the shell passed");
            for (String screen : run.screens) {
                System.out.println("   " + screen);
            }
            System.out.println("== what reached the engine (UnityPlayerAgent.OnRecieveMessage)");
            // Engine messages are read from a static, so they cover everything this process sent.
            for (JSONObject message : ShellRun.engineMessages()) {
                System.out.println("   " + message);
            }
        } finally {
            run.stop();
        }
    }
}

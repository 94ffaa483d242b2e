package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here). It holds the activity
 * the engine runs in and records each message that the app sends to an engine script, printing it,
 * where the real engine would hand it to the script.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent: {gameObject, method, message}. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
        System.out.println("[engine] " + gameObject + "." + method + " " + message);
    }
}

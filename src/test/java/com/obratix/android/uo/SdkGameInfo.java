/*
 * Fills a bundle with fixed game settings, installs it as the application's manifest meta-data
 * through Robolectric's package manager shadow, then has BSGameInfo load from the manifest, so
 * each test that calls load starts from the same known values.
 */
package com.obratix.android.uo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/** For tests: the SDK's game settings as the app's manifest meta-data would give them. */
public class SdkGameInfo {
    /**
     * Put in the bundle as the app key; the tests also pass it to SdkApiServer, so the server and
     * the SDK hold the same key.
     */
    public static final String APP_KEY = "test-app-key";

    public static void load() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("BILIGAME_APPID", "101");
        meta.putString("BILIGAME_CPID", "11");
        meta.putString("BILIGAME_SERVERID", "1");
        meta.putString("BILIGAME_SERVERNAME", "server one");
        meta.putString("BILIGAME_APPKEY", APP_KEY);
        meta.putString("BILIGAME_CHANNELID", "3");
        meta.putString("BILIGAME_CHANNEL_CPID", "2001");
        meta.putString("BILIGAME_CHANNEL_APPID", "3001");
        meta.putString("BILIGAME_ORIENTATION", "landscape");
        // The bundle replaces the app's meta-data first, and loadFromManifest runs after it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        BSGameInfo.loadFromManifest(app);
    }
}

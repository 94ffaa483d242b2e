/*
 * Supplies a game's app key and secret, its redirect URI, its permission list, and its channel and
 * game ids.
 */
package app.core;

import java.util.ArrayList;

public interface GameConfig {
    String getAppKey();

    String getAppSecret();

    String getRedirectUri();

    ArrayList<String> getPermissions();

    String getChannelId();

    String getGameId();
}

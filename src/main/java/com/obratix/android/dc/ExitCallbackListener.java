package com.obratix.android.dc;

/**
 * Told when an anti-addiction notice ends the game.
 */
public interface ExitCallbackListener {
    /**
     * Held in DataCollect.mExitListener; each dCInit replaces it.
     */
    void onExit();
}

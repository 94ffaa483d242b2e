/*
 * Wraps one sound file in its own SoundPool: the constructor starts loading it, play can be called
 * repeatedly, and after release the pool is gone and play does nothing.
 */
package jp.co.torlano.alto;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * サウンドデータ管理クラス
 */
public class SoundData {
    private SoundPool soundPool;
    private int soundId;

    /**
     * コンストラクタ
     * @param path サウンドファイルパス
     */
    public SoundData(String path) {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(path, 1);
    }

    /**
     * サウンドを再生する
     * @param volume ボリューム(0.0 〜 1.0)
     */
    public void play(float volume) {
        if(soundPool == null) return;

        // Plays at the same volume left and right, with priority 1, no loop and normal rate 1.0.
        soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
    }

    /**
     * サウンドを解放する
     */
    public void release() {
        if (soundPool != null) {
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
    }
}

package com.gs.general.base.constants;

/**
 * @describe：场景方向枚举
 */
public enum SceneOrientation {
    /**
     * Orientation of a scene. Only these two values exist; there is no "unspecified" state.
     */
    LANDSCAPE,//横屏
    PORTRAIT    //竖屏
}

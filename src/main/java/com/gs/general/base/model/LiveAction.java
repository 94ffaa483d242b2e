/*
 * Four live states: CLOSE, OPEN, LISTEN and WATCHING.
 */
package com.gs.general.base.model;

/**
 * 播放状态
 */
public enum LiveAction {
    CLOSE,
    OPEN,
    LISTEN,
    WATCHING;
}

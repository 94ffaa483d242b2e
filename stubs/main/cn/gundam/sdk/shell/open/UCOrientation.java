// Stand-in for the channel SDK (UC): screen orientation of its screens.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}

// Stand-in for the channel SDK (UC): the base of a receiver whose @Subscribe methods get the events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}

/*
 * Static shortcuts over the shared GsEventEmitter for two channels, native-to-web and
 * web-to-native, each carrying one String message. Send methods emit on a channel and listen
 * methods register on that same channel, so sendMessageToNative reaches listenFromWebContainer
 * listeners. Cancel methods drop every listener on a channel, including ones registered elsewhere.
 */
package com.gs.events;

//如何向全局发送消息
//如何全局监听消息
//取消监听消息
public class GsLogicEventHelper {

    public static void sendMessageToWebContainer(String message){
        GsEventEmitter.getInstance().emit(Constants.NATIVE_TO_WEB, message);
    }

    public static void sendMessageToNative(String message){
        GsEventEmitter.getInstance().emit(Constants.WEB_TO_NATIVE, message);
    }

    public static void listenFromNative(EventListener listener){
        GsEventEmitter.getInstance().on(Constants.NATIVE_TO_WEB,listener);
    }

    public static void listenFromWebContainer(EventListener listener){
        GsEventEmitter.getInstance().on(Constants.WEB_TO_NATIVE, listener);
    }

    public static void cancelAllListenFromNative(){
        GsEventEmitter.getInstance().removeAllListeners(Constants.NATIVE_TO_WEB);
    }

    public static void cancelAllListenFromWeb(){
        GsEventEmitter.getInstance().removeAllListeners(Constants.WEB_TO_NATIVE);
    }
}

/*
 * Turns a MotionEvent's input device, source and first pointer's tool type into readable labels.
 * Each method returns "Unknown" for values it does not map and for any exception it catches.
 */
package com.calvalio.base.sm;

import android.view.InputDevice;
import android.view.MotionEvent;

public class TouchEventUtil {

    /**
     * Returns "Virtual Device" when no InputDevice matches the event's device id, and "Unknown"
     * for a null event.
     */
    public static String getDeviceName(MotionEvent event) {

        if (event == null) {
            return "Unknown";
        }

        try {
            InputDevice device = InputDevice.getDevice(event.getDeviceId());
            if (device != null) {
                return device.getName();
            } else {
                return "Virtual Device";
            }
        } catch (Throwable e) {
            return "Unknown";
        }
    }

    public static String getSource(MotionEvent event) {

        if (event == null) {
            return "Unknown";
        }

        try {
            // The whole source bitmask is compared for equality. A source that combines several of
            // these flags matches no case and falls through to "Unknown".
            final int source = event.getSource();
            switch (source) {
                case InputDevice.SOURCE_KEYBOARD:
                    return "Keyboard";
                case InputDevice.SOURCE_DPAD:
                    return "D-Pad";
                case InputDevice.SOURCE_GAMEPAD:
                    return "Gamepad";
                case InputDevice.SOURCE_TOUCHSCREEN:
                    return "Touchscreen";
                case InputDevice.SOURCE_MOUSE:
                    return "Mouse";
                case InputDevice.SOURCE_STYLUS:
                    return "Stylus";
                case InputDevice.SOURCE_TRACKBALL:
                    return "Trackball";
                case InputDevice.SOURCE_TOUCH_NAVIGATION:
                    return "Touch Navigation";
                case InputDevice.SOURCE_JOYSTICK:
                    return "Joystick";
                case InputDevice.SOURCE_ROTARY_ENCODER:
                    return "Rotary Encoder";
            }
            return "Unknown";
        } catch (Throwable e) {
            return "Unknown";
        }
    }

    /**
     * Looks only at the first pointer. A null event throws inside the try, so it yields "Unknown",
     * as does any tool type not listed.
     */
    public static String getToolType(MotionEvent event) {
        try {
            final int toolType = event.getToolType(event.getPointerId(0));
            switch (toolType) {
                case MotionEvent.TOOL_TYPE_STYLUS:
                    return "Stylus";
                case MotionEvent.TOOL_TYPE_ERASER:
                    return "Eraser";
                case MotionEvent.TOOL_TYPE_FINGER:
                    return "Finger";
                case MotionEvent.TOOL_TYPE_MOUSE:
                    return "Mouse";
            }
            return "Unknown";
        } catch (Throwable e) {
            return "Unknown";
        }
    }
}

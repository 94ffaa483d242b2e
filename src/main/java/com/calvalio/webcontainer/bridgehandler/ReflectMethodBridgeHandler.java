/*
 * Lets the page call a Java method by class name and method name, with the arguments sent as
 * strings. processJsParams turns the string list into typed arguments and a matching
 * parameter-type array. handlerReflectMethod then looks the method up with getMethod, invokes it,
 * and sends the result's toString back inside a status "0" JSON reply. Caught reflection and
 * number-parsing failures are only printed, and the page then gets no reply.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.JSBridgeReflectMethodHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectMethodBridgeHandler implements JSBridgeReflectMethodHandler {
    public static ChangeQuickRedirect changeQuickRedirect;


    public ReflectMethodBridgeHandler() {
    }

    /**
     * data前半部分是参数值，后半部分是对应的参数类型
     */
    private void processJsParams(Object[] args, Class<?>[] params, String[] data) {
        if (PatchProxy.proxy(new Object[]{args, params, data}, this, changeQuickRedirect, false, 3883, new Class[]{Object[].class, Class[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        int dataLength = data.length;
        int index = dataLength / 2;
        for (int i = index; i < dataLength; i++) {
            int dIndex = i - index;
            // Type names are matched with contains, tested in this order. A name that matches none
            // of them makes the argument a String holding the raw value.
            if (data[i].contains("int")) {
                params[dIndex] = Integer.TYPE;
                args[dIndex] = Integer.valueOf(Integer.parseInt(data[dIndex]));
            } else if (data[i].contains("boolean")) {
                params[dIndex] = Boolean.TYPE;
                args[dIndex] = Boolean.valueOf(Boolean.parseBoolean(data[dIndex]));
            } else if (data[i].contains("char")) {
                params[dIndex] = Character.TYPE;
                // Only the first character of the value is used; an empty value makes charAt throw
                // StringIndexOutOfBoundsException.
                args[dIndex] = Character.valueOf(data[dIndex].charAt(0));
            } else if (data[i].contains("double")) {
                params[dIndex] = Double.TYPE;
                args[dIndex] = Double.valueOf(Double.parseDouble(data[dIndex]));
            } else if (data[i].contains("float")) {
                params[dIndex] = Float.TYPE;
                args[dIndex] = Float.valueOf(Float.parseFloat(data[dIndex]));
            } else if (data[i].contains("long")) {
                params[dIndex] = Long.TYPE;
                args[dIndex] = Long.valueOf(Long.parseLong(data[dIndex]));
            } else if (data[i].contains("short")) {
                params[dIndex] = Short.TYPE;
                args[dIndex] = Short.valueOf(Short.parseShort(data[dIndex]));
            } else if (data[i].contains("byte")) {
                params[dIndex] = Byte.TYPE;
                args[dIndex] = Byte.valueOf(Byte.parseByte(data[dIndex]));
            } else {
                params[dIndex] = String.class;
                args[dIndex] = String.valueOf(data[dIndex]);
            }
        }
    }


    @Override
    public void handlerReflectMethod(Context context, String classMethod, String classPath, String[] params, final JSCallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{context, classMethod, classPath, params, function}, this, changeQuickRedirect, false, 3882, new Class[]{Context.class, String.class, String.class, String[].class, JSCallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("ReflectMethodHandler", "class->" + classPath + classMethod + ", params" + params.length + ",Thread is " + Thread.currentThread().getName());
        try {
            Class handlerClass = Class.forName(classPath);
            Object result = null;
            // An odd-length list, e.g. a single element, is taken to mean no arguments, and the
            // no-argument overload is looked up. An empty list takes the else branch with
            // zero-length arrays, which also matches the no-argument method.
            if ((params.length & 1) == 1) {
                Method method = handlerClass.getMethod(classMethod, new Class[0]);
                // The Class object is passed as the invoke target; for a static method,
                // Method.invoke ignores that target.
                result = method.invoke(handlerClass, new Object[0]);
            } else {
                Object[] args = new Object[params.length / 2];
                Class<?>[] jsParams = new Class[params.length / 2];
                processJsParams(args, jsParams, params);
                Method method2 = handlerClass.getMethod(classMethod, jsParams);
                result = method2.invoke(handlerClass, args);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("{\"status\":\"0\",\"msg\":\"");
            // A void or null-returning method gives an empty msg. Any other result's text is
            // inserted as is between the quotes.
            sb.append(result != null ? result.toString() : "");
            sb.append("\"}");
            function.onCallBack(sb.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        } catch (NumberFormatException e5) {
            e5.printStackTrace();
        }
    }
}

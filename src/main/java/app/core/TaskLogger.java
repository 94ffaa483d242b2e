/*
 * Offers a static log hook whose body is empty, so calls have no effect.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;

public class TaskLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *日志输出的空实现，不做任何处理
     */
    public static void log(String tag,String msg) {
    }
}

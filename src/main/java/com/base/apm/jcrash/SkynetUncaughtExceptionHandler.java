/*
 * Reports an uncaught throwable as an issue and then hands it to the handler it wrapped. The type,
 * message and key come from the root cause, while errorStack holds the full printed trace of the
 * outer throwable. The map is sent as a type 1 issue through the registered JCrashPlugin, if there
 * is one, and only after that does the wrapped handler run.
 */
package com.base.apm.jcrash;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class SkynetUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null when there was no previous handler, in which case nothing runs after reporting.
     */
    private Thread.UncaughtExceptionHandler originHandler;

    public SkynetUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.originHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 45, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Walk down to the root cause
        Throwable rootCause = throwable;
        while (rootCause.getCause() != null) {
            rootCause = rootCause.getCause();
        }
        hashMap.put("errorType", rootCause.getClass().getName());
        // getMessage may return null; HashMap stores null values, so errorMessage is still
        // present, just empty of text.
        hashMap.put("errorMessage", rootCause.getMessage());
        StackTraceElement[] stackTrace = rootCause.getStackTrace();
        // A root cause with no frames leaves the key entry out of the map entirely.
        if (stackTrace != null && stackTrace.length > 0) {
            hashMap.put("key", stackTrace[0].getClassName());
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        // The outer throwable is printed, not the root, so the text keeps the whole cause chain in
        // its "Caused by" sections.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        hashMap.put("errorStack", stringWriter.toString());
        Issue issue = new Issue();
        issue.setType(1);
        issue.setExtensions(hashMap);
        // When no JCrashPlugin is registered, the report is skipped but chaining below still
        // happens.
        JCrashPlugin jCrashPlugin = Skynet.with().getPluginByClass(JCrashPlugin.class);
        if (jCrashPlugin != null) {
            jCrashPlugin.onDetectIssue(issue);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.originHandler;
        // Reporting comes first because the previous handler may not return control.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}

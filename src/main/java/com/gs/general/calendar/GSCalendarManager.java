/*
 * Runs the calendar-reminder flow as a lazily created singleton.
 * requestCalendarPermissionAndAddReminder asks for permission through requestCalendarPermission,
 * and only on success calls addCalendarReminder, which hands the work to
 * CalendarReminderUtils.addCalendarEvent. When permission is missing, the code either shows the
 * system prompt or a guide dialog that leads to the app's settings page. It chooses by using
 * shouldShowRequestPermissionRationale and a first-request flag stored through GeneralSPUtils.
 * Caller callbacks are wrapped in the title-carrying callback wrappers, and
 * CalendarReminderTracker events are sent at each step.
 */
package com.gs.general.calendar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.gs.general.base.mvp.ICallback;
import com.gs.general.base.utils.GeneralSPUtils;
import com.gs.general.base.utils.PermissionFragment;
import com.gs.general.base.utils.ResourceUtil;
import com.gs.general.base.widget.GeneralDialogTemplates;
import com.gs.general.calendar.callback.CalendarCheckCallbackWrapper;
import com.gs.general.calendar.callback.CalendarPermissionCallbackWrapper;
import com.gs.general.calendar.callback.CalendarReminderCallbackWrapper;

import java.util.List;

public class GSCalendarManager {

    /**
     * The preference starts as true and is set to false just before the first system prompt; after
     * that, a request without a rationale goes to the guide dialog.
     */
    public static final String SP_FIRST_CALENDAR_PERMISSION = "first_calendar_permission";

    /**
     * 默认错误码
     */
    public static int E_UNKNOWN_CODE = -100;

    public static String TAG = "GSCalendarManager";

    public static GSCalendarManager getInstance() {
        // The holder-class idiom creates the instance lazily and safely across threads when
        // ManagerHolder is first loaded.
        return ManagerHolder.MANAGER;
    }

    private GSCalendarManager() {

    }

    /**
     * 申请权限，添加日历
     */
    public void requestCalendarPermissionAndAddReminder(final Activity activity, final String title, final String detailInfo, final long startTime, final long endTime, final int aheadMinute, final ICallback<Bundle> callback) {
        CalendarReminderTracker.trackPermissionAndReminder(title, startTime, endTime, aheadMinute);
        requestCalendarPermission(activity, title, new ICallback<Bundle>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Bundle bundle) {
                // The reminder is added only after permission succeeds, using the same arguments
                // the caller passed in.
                addCalendarReminder(activity, title, detailInfo, startTime, endTime, aheadMinute, callback);
            }

            @Override
            public void onFailure(String message, int code) {
                // Permission failures are forwarded to the caller's callback directly, without the
                // reminder wrapper.
                callback.onFailure(message, code);
            }
        });
    }

    /**
     * 检查权限
     */
    public void checkCalendarPermission(Activity activity, String title, ICallback<Bundle> callback) {
        CalendarReminderTracker.trackPermissionCheckEntry(title);
        CalendarCheckCallbackWrapper<Bundle> callbackWrapper = new CalendarCheckCallbackWrapper<>(title, callback);
        try {
            boolean granted = PermissionFragment.isGranted(activity, CalendarReminderUtils.PERMISSION_LIST);
            // The grant code is 1 when both permissions are granted and 0 otherwise; it goes into
            // the bundle and is also passed separately to the wrapper's onSuccess.
            int grantCode = granted ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putInt("grantCode", grantCode);
            callbackWrapper.onSuccess(bundle, grantCode);
        } catch (Exception e) {
            callbackWrapper.onFailure("检查权限失败" + e.toString(), E_UNKNOWN_CODE);
        }
    }

    /**
     * 申请权限
     */
    public void requestCalendarPermission(final Activity activity, final String title, final ICallback<Bundle> callback) {
        CalendarReminderTracker.trackRequestPermission(title);
        final CalendarPermissionCallbackWrapper<Bundle> callbackWrapper = new CalendarPermissionCallbackWrapper<>(title, callback);
        if (!PermissionFragment.isGranted(activity, CalendarReminderUtils.PERMISSION_LIST)) {
            if (activity == null || activity.isFinishing()) {
                callbackWrapper.onFailure("activity状态异常，申请权限失败", E_UNKNOWN_CODE);
                return;
            }
            boolean showRequestPermission = false;
            // The rationale check exists only from API 23, so on older devices it stays false and
            // the first-request flag decides.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showRequestPermission = activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR);
            }
            // A rationale of true means the user declined before without blocking further prompts,
            // so the system dialog can be shown again.
            if (showRequestPermission) {
                requestPermission(activity, title, callbackWrapper);
            } else {
                // A rationale of false occurs both before the first request and after a permanent
                // refusal; the stored flag tells these apart, and it is cleared before the prompt
                // so only the first such call reaches it.
                boolean isFirst = GeneralSPUtils.getInstance(activity.getApplicationContext()).getBoolean(SP_FIRST_CALENDAR_PERMISSION, true);
                if (isFirst) {
                    GeneralSPUtils.getInstance(activity.getApplicationContext()).putBoolean(SP_FIRST_CALENDAR_PERMISSION, false);
                    requestPermission(activity, title, callbackWrapper);
                } else {
                    // The guide dialog is built and shown inside the Runnable given to
                    // CalendarReminderCallbackWrapper.post, not inline.
                    CalendarReminderCallbackWrapper.post(new Runnable() {
                        @Override
                        public void run() {
                            String setting = activity.getString(ResourceUtil.getStringId(activity, "gs_general_go_to_setting"));
                            Dialog dialog = GeneralDialogTemplates.createPromptDialog(activity, "日历权限提示",
                                    "您未授权日历访问权限，请到设置中开启日历权限后，在游戏当前页面再次预约", "", setting,
                                    activity.getString(ResourceUtil.getStringId(activity, "gs_general_cancel")),
                                    new GeneralDialogTemplates.PromptDialogClickListener() {
                                        @Override
                                        public void onNegativeClicked(Dialog dialog) {
                                            callbackWrapper.onFailure("用户没有授权", E_UNKNOWN_CODE);
                                            CalendarReminderTracker.trackGuideCancelClick(title);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onPositiveClicked(Dialog dialog) {
                                            // The settings choice sends nothing to
                                            // callbackWrapper; only cancel reports failure.
                                            goToPermissionSettings(activity);
                                            CalendarReminderTracker.trackGuideSettingClick(title);
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                            CalendarReminderTracker.trackPermissionGuideView(title);
                        }
                    });
                }
            }
        } else {
            // If permission is already granted, success is reported at once with no dialog and no
            // change to the stored flag.
            callbackWrapper.onSuccess(new Bundle());
        }
    }

    /**
     * 添加日历提醒
     */
    public void addCalendarReminder(Activity activity, String title, String detailInfo, long startTime, long endTime, int aheadMinute, ICallback<Bundle> callback) {
        CalendarReminderTracker.trackAddReminder(title, startTime, endTime, aheadMinute);
        // The event id returned by addCalendarEvent is discarded, so the result reaches the caller
        // only through the wrapped callback.
        CalendarReminderUtils.addCalendarEvent(activity, title, detailInfo, startTime, endTime, aheadMinute, true, new CalendarReminderCallbackWrapper<>(title, callback));
    }

    /**
     * 申请权限
     */
    private void requestPermission(Activity activity, String title, final ICallback<Bundle> callback) {
        PermissionFragment.requestPermissions(activity, CalendarReminderUtils.PERMISSION_LIST, new PermissionFragment.PermissionCallback() {
            @Override
            public void onPermissionResult(boolean success, List<String> permissions) {
                if (success) {
                    // The callback is notified before the agree or refuse event is tracked.
                    callback.onSuccess(new Bundle());
                    CalendarReminderTracker.trackAgreePermission(title);
                } else {
                    callback.onFailure("申请权限不通过", E_UNKNOWN_CODE);
                    CalendarReminderTracker.trackRefusePermission(title);
                }
            }
        });
    }

    /**
     * 前往权限设置页
     */
    private void goToPermissionSettings(Context context) { //打开应用设置页面
        Intent intent2 = new Intent();
        intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent2.setData(uri);
        try {
            // This opens the detail settings page for this app's package; if starting it throws,
            // the general settings screen is opened instead.
            context.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent1);
        }
    }

    /**
     * Holds the single instance so that it is created only on the first getInstance call.
     */
    public static final class ManagerHolder {
        static final GSCalendarManager MANAGER = new GSCalendarManager();

        private ManagerHolder() {
        }
    }

}

/*
 * Demo screen that drives the SDK proxy's calendar features from form input: four buttons request
 * calendar permission, check it, add a reminder, or request permission and add a reminder in one
 * call. onCreate binds the views by resource name and fetches the shared proxy before initCalendar
 * attaches the listeners, and the listeners need that order. Both add buttons parse the start and
 * end text as yyyy-MM-dd HH:mm:ss into epoch milliseconds and the lead time as an int, and stop
 * with a toast if either step fails. Each SDK result comes back through a CallbackListener whose
 * onSuccess or onFailed shows a long toast.
 */
package com.obratix.uo.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarReminderActivity extends Activity {

    /**
     * Title and description go to the SDK as typed text; start and end are parsed as date-times,
     * and the ahead field is parsed into the int alarmSeconds.
     */
    private EditText etTitleCalendar;
    private EditText etDescCalendar;
    private EditText etStartCalendar;
    private EditText etEndCalendar;
    private EditText etAheadCalendar;
    /**
     * Each button gets exactly one click listener in initCalendar.
     */
    private Button btnPermissionCalendar;
    private Button btnAddCalendar;
    private Button btnPermissionAndCalendar;
    private Button btnCheckPermission;

    /**
     * Filled from sharedInstance() in onCreate before initCalendar runs, so every listener can
     * call it.
     */
    GameSdkProxy gameSdkProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name through ResourceUtil, so these
        // strings must match the names used in the layout.
        setContentView(ResourceUtil.getLayoutId(this,"activity_calendar_reminder"));
        etTitleCalendar = (EditText) findViewById(ResourceUtil.getId(this,"etTitleCalendar"));
        etDescCalendar = (EditText) findViewById(ResourceUtil.getId(this,"etDescCalendar"));
        etStartCalendar = (EditText) findViewById(ResourceUtil.getId(this,"etStartCalendar"));
        etEndCalendar = (EditText) findViewById(ResourceUtil.getId(this,"etEndCalendar"));
        etAheadCalendar = (EditText) findViewById(ResourceUtil.getId(this,"etAheadCalendar"));
        btnPermissionCalendar = (Button) findViewById(ResourceUtil.getId(this,"btnPermissionCalendar"));
        btnAddCalendar = (Button) findViewById(ResourceUtil.getId(this,"btnAddCalendar"));
        btnPermissionAndCalendar = (Button) findViewById(ResourceUtil.getId(this,"btnPermissionAndCalendar"));
        btnCheckPermission = (Button) findViewById(ResourceUtil.getId(this,"btnCheckPermission"));

        gameSdkProxy = GameSdkProxy.sharedInstance();
        // Runs last because it calls setOnClickListener on the button fields assigned above, and
        // its listeners use gameSdkProxy.
        initCalendar();
    }

    /**
     * Each listener reads the field text when the button is clicked, not when the listener is
     * attached, so later edits are picked up.
     */
    private void initCalendar(){
        btnPermissionCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title text is passed along with the permission request; the callback only
                // reports the outcome in a toast.
                gameSdkProxy.requestCalendarPermission(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError obraTixError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"申请权限失败 error" + obraTixError.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"申请权限成功");
                    }
                });
            }
        });

        btnAddCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stringStart = etStartCalendar.getText().toString();
                String stringEnd = etEndCalendar.getText().toString();
                // A new SimpleDateFormat per click uses the device's default locale and time zone,
                // so the same text gives different epoch milliseconds in different zones; being
                // lenient by default, an out-of-range field such as month 13 rolls over into the
                // next year instead of throwing.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Zero placeholders only; the catch below returns, so the SDK never receives these
                // defaults.
                long startTime = 0L;
                long endTime = 0L;
                // Both dates are parsed in one try; if either fails, a toast asks for correct times
                // and the click stops here.
                try {
                    Date beginDate = format.parse(stringStart);
                    Date endDate = format.parse(stringEnd);
                    startTime = beginDate.getTime();
                    endTime = endDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.showToastLong(CalendarReminderActivity.this,"请输入正确开始和结束时间");
                    return;
                }
                // Like the dates, a bad reminder offset stops the click here; empty text or a
                // value past int range also throws and lands in the catch.
                int alarmSeconds;
                try {
                    // Text such as 600 gives 600 and -5 also parses; this method passes on
                    // whatever int results.
                    alarmSeconds = Integer.parseInt(etAheadCalendar.getText().toString());
                }catch (Exception e){
                    ToastUtil.showToastLong(CalendarReminderActivity.this,"请输入正确提前提醒时间");
                    return;
                }
                // Only reached after both parses succeed; sends title and description as typed,
                // the two millisecond times and the parsed offset.
                gameSdkProxy.addCalendarReminder(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), etDescCalendar.getText().toString(), startTime, endTime, alarmSeconds, new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError obraTixError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"添加日历失败: error" + obraTixError.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"添加日历成功");
                    }
                });
            }
        });

        // Repeats the add button's parsing and early returns, but hands everything to one SDK call
        // that also covers the permission request, so the fields must be valid even when
        // permission has not been granted yet.
        btnPermissionAndCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stringStart = etStartCalendar.getText().toString();
                String stringEnd = etEndCalendar.getText().toString();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long startTime = 0L;
                long endTime = 0L;
                try {
                    Date beginDate = format.parse(stringStart);
                    Date endDate = format.parse(stringEnd);
                    startTime = beginDate.getTime();
                    endTime = endDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.showToastLong(CalendarReminderActivity.this,"请输入正确开始和结束时间");
                    return;
                }
                int alarmSeconds;
                try {
                    alarmSeconds = Integer.parseInt(etAheadCalendar.getText().toString());
                }catch (Exception e){
                    ToastUtil.showToastLong(CalendarReminderActivity.this,"请输入正确提前提醒时间");
                    return;
                }
                // Takes the same arguments as addCalendarReminder; only the SDK method and the
                // toast texts differ.
                gameSdkProxy.requestCalendarPermissionAndAddReminder(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), etDescCalendar.getText().toString(), startTime, endTime, alarmSeconds, new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError obraTixError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"申请权限并且添加日历失败: error" + obraTixError.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"申请权限并且添加日历成功");
                    }
                });
            }
        });

        btnCheckPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks rather than requests permission; onSuccess reads the int "grantCode" from
                // the result bundle, and Bundle.getInt yields 0 when that key is absent.
                gameSdkProxy.checkCalendarPermission(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError obraTixError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"查询权限失败 error" + obraTixError.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this,"查询权限成功 code = " + bundle.getInt("grantCode"));
                    }
                });
            }
        });
    }
}

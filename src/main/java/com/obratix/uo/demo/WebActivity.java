/*
 * Demo screen for the SDK's web container: it opens a URL typed into a field, prefilled with a
 * bundled asset page, with options from two checkboxes, and exchanges text messages with the page.
 * onCreate registers this activity as the MessageCallback, so onEvent shows each message the
 * container sends back as a toast. Outgoing messages go through sendMessage, which posts to a
 * main-looper Handler. The open call's onSuccess and onDestroy both clear that Handler's queue,
 * and onDestroy also cancels web listeners through GsLogicEventHelper.
 */
package com.obratix.uo.demo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.base.commonwidget.WindowCutoutHelper;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.MessageCallback;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.utils.ResourceUtil;
import com.gs.events.GsLogicEventHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class WebActivity extends Activity implements MessageCallback {
    GameSdkProxy gameSdkProxy;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread;
     * removeCallbacksAndMessages(null) drops every pending send at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"activity_web_test"));
        setStatusT();
        EditText editText = (EditText) findViewById(ResourceUtil.getId(this,"et_url_input"));
        CheckBox cb_close = (CheckBox) findViewById(ResourceUtil.getId(this,"cb_close"));
        CheckBox no_toolbar = (CheckBox) findViewById(ResourceUtil.getId(this,"no_toolbar"));
        EditText et_size = (EditText) findViewById(ResourceUtil.getId(this,"et_size"));
        EditText et_width = (EditText) findViewById(ResourceUtil.getId(this,"et_width"));
        EditText et_height = (EditText) findViewById(ResourceUtil.getId(this,"et_height"));
        Button btn_jump = (Button) findViewById(ResourceUtil.getId(this,"btn_jump"));
        editText.setText("file:///android_asset/jsbridge/demo.html");
        gameSdkProxy = GameSdkProxy.sharedInstance();
        // Registered before any button is wired, so messages from the container reach onEvent from
        // the first time it is opened.
        gameSdkProxy.listenMessageFromWebContainer(WebActivity.this);
        findViewById(ResourceUtil.getId(this,"btn_send")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message field is looked up on each click, and blank text returns before
                // anything is scheduled.
                EditText et_message_input = (EditText) findViewById(ResourceUtil.getId(WebActivity.this,"et_message_input"));
                if (TextUtils.isEmpty(et_message_input.getText().toString())) {
                    Toast.makeText(WebActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    sendMessage(et_message_input.getText().toString());
                } catch (Exception e) {
                    Toast.makeText(WebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        btn_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(WebActivity.this, "请输入URL", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Uses the application context rather than the activity; the close checkbox
                    // state is passed as is, the map is empty, and the toolbar flag is inverted,
                    // so checking no_toolbar passes false.
                    gameSdkProxy.openWebContainer(getApplicationContext(), editText.getText().toString(),cb_close.isChecked(), new HashMap(),!no_toolbar.isChecked(), new CallbackListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            Toast.makeText(WebActivity.this, bundle.getString("data", "web容器已关闭"), Toast.LENGTH_SHORT).show();
                            // Clearing the queue here ends the repeating send chain started by
                            // sendMessage.
                            handler.removeCallbacksAndMessages(null);
                        }

                        @Override
                        public void onFailed(ObraTixError obraTixError) {

                        }

                    });
                } catch (Exception e) {
                    Toast.makeText(WebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    // Sends the message to the web container, then repeats every second
    private void sendMessage(final String message) {
        // Each run schedules the next with the same one-second delay, so a click at t=0 sends at 1
        // s, 2 s, 3 s and so on until the queue is cleared; if sendMessageToWebContainer throws,
        // the recursive call is skipped and the chain stops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    gameSdkProxy.sendMessageToWebContainer(message);
                    sendMessage(message);
                } catch (Throwable e) {
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels web listeners and drops any queued send, so no pending runnable calls the proxy
        // after the activity is destroyed.
        GsLogicEventHelper.cancelAllListenFromWeb();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEvent(String message) {
        // Null messages are ignored; any other text is shown as a short toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
    private void setStatusT() {
        // The decor view's UI flags let content lay out under the status bar and hide it; the
        // window then draws the bar background itself with color 0, which is fully transparent.
        Window window = getWindow();
        // 布局延伸到状态栏下方，并隐藏状态栏
        window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
        int version = android.os.Build.VERSION.SDK_INT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制状态栏背景
        window.setStatusBarColor(0);//用于改变状态栏颜色
        // On API 28 and above, cutout mode 1 is written into the window's attributes through
        // WindowCutoutHelper, and setAttributes re-applies the changed params to the window.
        if (version >= 28) {// 刘海屏适配
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1);
            this.getWindow().setAttributes(lp);
        }
    }
}

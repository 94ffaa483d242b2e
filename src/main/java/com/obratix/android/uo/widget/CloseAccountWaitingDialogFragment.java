/*
 * Dialog shown while an account closure request is pending, with two actions and a text that shows
 * the request time and a live countdown. initFragmentView fills the text and starts a one-second
 * Timer. The Timer's task decrements the shared diffTime off the main thread and posts each text
 * refresh to a main-looper Handler, and onDestroy stops both. The continue button asks the server
 * to cancel the closure and reports the outcome to the UserListener through onLoginFailed. The
 * logout button finishes the task's activities and ends the process.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obratix.android.proxy.R;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.ObraTixProxyHelper;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CloseAccountWaitingDialogFragment extends BaseDialogFragment {
    private UserListener mListener;
    private UserParam mUser;
    private TextView contentTv;
    private TextView continueTv;
    private TextView logoutTv;

    private String tips;
    private String formatApplyTime;
    private Handler mHandler;
    private Timer timer;
    private long diffTime;
    private boolean time;

    /**
     * As a CustomClickListener it drops taps that come within a second of the last handled one, so
     * a double tap sends only one cancel request.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {

            if (v.getId() == R.id.bsgame_account_unregister_waiting_continue) {
                // A dialog that the system rebuilt has no user or listener to act for, so the tap
                // closes it.
                if (mUser == null || mListener == null) {
                    dismiss();
                    return;
                }
                ObraTixProxyHelper.cancelUnregisterAccount(getActivity(), mUser.user_token, new CallbackListener() {
                    @Override
                    public void onFailed(ObraTixError error) {
                        // A diffTime still above zero means the countdown has not run out, and
                        // that picks the toast text. Unlike onSuccess, the dialog stays open and
                        // the server's error goes to the listener.
                        if (diffTime > 0) {
                            ToastUtil.showToast(getActivity(), "撤销注销申请失败!");
                        } else {
                            ToastUtil.showToast(getActivity(), "账号注销成功，请重新登录");
                        }
                        mListener.onLoginFailed(error);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToast(getActivity(), "已撤销注销申请，请重新登录");
                        dismiss();
                        // Success is also reported through onLoginFailed, using an error built
                        // here with code 500109 and the same message as the toast.
                        ObraTixError error = new ObraTixError();
                        error.setErrorMessage("已撤销注销申请，请重新登录");
                        error.setErrorCode(500109);
                        mListener.onLoginFailed(error);
                    }
                });
            } else if (v.getId() == R.id.bsgame_account_unregister_waiting_logout) {
                try {
                    // The 600 ms delay gives finishAffinity time to close the task's activities
                    // before System.exit. new Handler() binds to the calling thread's looper,
                    // which is the main thread for a click.
                    getActivity().finishAffinity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("finish-----1");
                            System.exit(0);
                        }
                    }, 600);
                } catch (Exception e) {
                    // Any exception here, such as a null activity after the fragment is detached,
                    // ends the process at once with status 1.
                    LogUtils.i("finish-----2");
                    e.printStackTrace();
                    System.exit(1);
                }
            }
        }
    };

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored dialog
     * has a null mUser and mListener.
     */
    @SuppressLint("ValidFragment")
    public CloseAccountWaitingDialogFragment(UserListener listener, UserParam user) {
        mListener = listener;
        mUser = user;
    }

    public CloseAccountWaitingDialogFragment() {
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context mContext = getDialog().getContext();
        int layoutId = ResourceUtil.getLayoutId(mContext, "bsgame_uo_account_unregister_waiting");
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void initFragmentView() {
        contentTv = rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getActivity(), "bsgame_account_unregister_waiting_content"));
        continueTv = rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getActivity(), "bsgame_account_unregister_waiting_continue"));
        logoutTv = rootView.findViewById(com.gs.base.utils.ResourceUtil.getId(getActivity(), "bsgame_account_unregister_waiting_logout"));
        continueTv.setOnClickListener(clickListener);
        logoutTv.setOnClickListener(clickListener);

        int resource = com.gs.base.utils.ResourceUtil.getStringId(getActivity(), "bsgame_string_account_unregister_waiting_content");
        tips = getResources().getString(resource);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");

        // The handler is bound to the main looper because the TimerTask runs on the Timer's own
        // thread and must not touch contentTv directly.
        mHandler = new Handler(Looper.getMainLooper());
        timer = new Timer();
        try {
            // The code treats all three time fields as seconds and scales them to milliseconds;
            // for example, a close_time 90061 seconds after server_time gives a diffTime of
            // 90061000. A null mUser throws here and is caught, which leaves the inflated text and
            // no timer running.
            formatApplyTime = format.format(new Date(mUser.apply_time * 1000L));
            diffTime = (mUser.close_time - mUser.server_time) * 1000L;
            String replaceStr = assembleTips(tips, formatApplyTime, countDownTime(diffTime));
            contentTv.setText(replaceStr);
            timer.schedule(timerTask, 1000L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is rebuilt from the untouched template on every call, so refreshes never stack. A
     * placeholder missing from the template is simply left unfilled.
     */
    private String assembleTips(String tips, String formatApplyTime, String countDownTime) {
        return tips.replace("{APPLY_TIME}", formatApplyTime).replace("{COUNTDOWN}", countDownTime);
    }

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The posted runnable reads the shared diffTime when it runs, not when it is posted.
            diffTime -= 1000L;
            // Once diffTime is at or below zero, every later tick reposts the zeroed text until
            // onDestroy cancels the timer.
            if (diffTime <= 0) {
                time = true;
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String replaceStr = assembleTips(tips, formatApplyTime, "00天00时00分00秒");
                            contentTv.setText(replaceStr);
                        }
                    });
                }
            } else {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String replaceStr = assembleTips(tips, formatApplyTime, countDownTime(diffTime));
                            contentTv.setText(replaceStr);
                        }
                    });
                }
            }
        }
    };

    /**
     * Splits milliseconds into days, hours, minutes and seconds, truncating each part and adding
     * no zero padding; for example, 90061000 gives 1天1时1分1秒.
     */
    private String countDownTime(long diff) {
        long day = diff / (24 * 60 * 60 * 1000);                       // 计算差多少天
        long hour = (diff - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        long sec = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / (1000);
        String result = day + "天" + hour + "时" + min + "分" + sec + "秒";
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mHandler != null) {
            // Drops refreshes that are posted but not yet run, so none of them reach contentTv
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

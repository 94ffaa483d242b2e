/*
 * Inflates a layout chosen by resource name into this LinearLayout. The view found by the
 * refresh-button id name gets this object as its click handler, so its clicks reach the listener
 * set with setRefreshClickListener.
 */
package com.base.commonwidget.errorview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class CommonErrorView extends LinearLayout implements View.OnClickListener {

    private View commonRefresh;         //刷新按钮
    /**
     * Resolves to View.OnClickListener, which this class inherits; while it is null, clicks are
     * ignored.
     */
    private OnClickListener refreshClickListener;   //刷新监听


    public CommonErrorView(Context context, String layoutRes, String refreshButtonRes) {
        super(context);
        // With this as the root, the inflated content is attached as children of this view.
        LayoutInflater.from(context).inflate(getLayoutId(context, layoutRes), this);
        // Finds the button only when the name resolves to an id inside the inflated layout.
        commonRefresh = findViewById(getId(context, refreshButtonRes));
        commonRefresh.setOnClickListener(this);
    }

    private int getId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return 0;
    }

    private int getLayoutId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (refreshClickListener != null) {
            refreshClickListener.onClick(v);
        }
    }

    /**
     * 设置刷新按钮点击监听
     *
     * @param refreshClickListener refreshClickListener
     */
    public void setRefreshClickListener(OnClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

}

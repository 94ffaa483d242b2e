/*
 * Image view that darkens while it is pressed. Each constructor installs a touch listener that
 * applies a brightness-lowering color filter on ACTION_DOWN and clears it on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.obratix.android.uo.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class GSImageView extends ImageView {

    public GSImageView(Context context) {
        super(context);
        init();
    }

    public GSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOnTouchListener(onTouchListener);
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeLight();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setColorFilter(null);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling and
            // any click listener still receive it.
            return false;
        }
    };

    private void changeLight() {
        ColorMatrix cMatrix = new ColorMatrix();
        // 亮度偏移，数字越小越暗
        int prog = -80;
        // Each row of this 4x5 matrix produces one of R, G, B and A, and its fifth column is an
        // offset. Here R, G and B drop by 80 on the 0–255 scale while alpha stays unchanged, so a
        // red of 200 becomes 120 and any channel below 80 clamps to 0.
        cMatrix.set(new float[]{
                1, 0, 0, 0,
                prog,
                0, 1, 0, 0,
                prog,
                0, 0, 1, 0,
                prog,
                0, 0, 0, 1, 0
        });
        setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }

}

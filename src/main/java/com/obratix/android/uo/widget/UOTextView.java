/*
 * TextView that draws itself as a rounded button with separate pressed background and text colors.
 * Colors start from defaults and may come from literal android:background and android:textColor
 * XML values. An optional "UOTextView" styleable array can supply the corner radius and pressed
 * background. The setters only store values, and onSizeChanged turns them into drawables. onDraw
 * centers a left compound drawable together with the text.
 */
package com.obratix.android.uo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obratix.android.uo.utils.DensityUtil;
import com.obratix.android.uo.utils.ResourceUtil;

public class UOTextView extends TextView {
    private final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private final int DEFAULT_BG_COLOR   = 0xFF4FBDEA;
    private final int DEFAULT_BG_PRESS_COLOR = 0xFF20AAE2;

    private float corner; // 设置圆角
    private int stroke; // 设置边框宽度

    private int txtC = DEFAULT_TEXT_COLOR; //设置非press状态时的文字颜色
    private int pressTxtC = DEFAULT_TEXT_COLOR; //设置press状态时的文字颜色
    private int bgc = DEFAULT_BG_COLOR; //设置非press状态时的背景色
    private int pressBgc = DEFAULT_BG_PRESS_COLOR; //设置press状态时的背景色

    /**
     * Unlike the XML constructors, this one skips init and the 24dp radius, so the view is not
     * made clickable and corner stays 0 unless setCorner is called.
     */
    public UOTextView(Context context) {
        super(context);
        setTextColor(DEFAULT_TEXT_COLOR);
    }

    public UOTextView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    @SuppressLint("ResourceType")
    public UOTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        corner = DensityUtil.dip2px(context, 24.0F);
        if (attrs != null) {
            // Only hex strings starting with '#' are parsed; resource references such as @color
            // values leave the defaults in place.
            String name = "http://schemas.android.com/apk/res/android";
            String bgColor = attrs.getAttributeValue(name, "background");
            if (TextUtils.isEmpty(bgColor)) {
                bgc = DEFAULT_BG_COLOR;
            } else {
                if (bgColor.startsWith("#")) {
                    bgc = Color.parseColor(bgColor);
                }
            }
            String txtColor = attrs.getAttributeValue(name, "textColor");
            if (TextUtils.isEmpty(txtColor)) {
                txtC = DEFAULT_TEXT_COLOR;
            } else {
                if (txtColor.startsWith("#")) {
                    txtC = Color.parseColor(txtColor);
                }
            }
        }

        //样式属性数组可能不存在，这里添加一个判断
        int[] styleableIntArray = ResourceUtil.getResourceDeclareStyleableIntArray(context,"UOTextView");
        if(styleableIntArray!=null&&styleableIntArray.length>0) {
            TypedArray a = context.obtainStyledAttributes(attrs, styleableIntArray);
            // The indices follow the order of the resolved styleable array. An unset corner
            // attribute yields 0, which overrides the 24dp default.
            corner = a.getDimensionPixelSize(0, 0);
            // Without a pressed color this falls back to bgc, so setBgcDrawable uses a single
            // drawable.
            pressBgc = a.getColor(1, bgc);
            a.recycle();
        }
    }

    private void init() {
        setClickable(true);
    }

    public void setTextColor(int txtColor, int pressTxtColor) {
        this.txtC = txtColor;
        this.pressTxtC = pressTxtColor;
    }

    public void setBgcDrawable(int bgColor, int pressBgColor) {
        this.bgc = bgColor;
        this.pressBgc = pressBgColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();

        if (drawables.length > 0) {
            Drawable drawableLeft = drawables[0]; //drawable[0]表示drableft;
            if (drawableLeft != null) {
                TextPaint textPaint = getPaint();
                String text = getText().toString();
                float textWidth = textPaint.measureText(text);
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Centers the drawable, padding and text as one block: a width of 300, text of
                // 100, drawable of 40 and padding of 10 give a body of 150 and a shift of 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is where the stored fields become the background and the text colors, so setter
        // values show only after the next size change.
        setBgcDrawable(bgc, pressBgc, corner, stroke);
        setTxtColor(txtC, pressTxtC);
    }

    private void setBgcDrawable(int bgc, int pressBgc, float corner, int stroke) {
        GradientDrawable gd = new GradientDrawable();
        GradientDrawable gdp = new GradientDrawable();
        gd.setCornerRadius(corner);
        // A txtC of 0, which is fully transparent, falls back to a white border.
        gd.setStroke(stroke, txtC == 0 ? Color.WHITE : txtC);
        gd.setColor(bgc);

        // Equal colors need no press state, so a plain GradientDrawable is used.
        if (bgc == pressBgc) {
            setBackgroundDrawable(gd);
        } else {
            gdp.setCornerRadius(corner);
            gdp.setStroke(stroke, pressBgc);
            gdp.setColor(pressBgc);

            StateListDrawable background = new StateListDrawable();
            // The pressed state must be added before the empty state set, because the empty set
            // matches every state and would otherwise always win.
            background.addState(new int[]{android.R.attr.state_pressed}, gdp);
            background.addState(new int[]{}, gd);
            setBackgroundDrawable(background);
        }
    }

    private void setTxtColor(int ntxtc, int ptxtc) {
        if (ntxtc == ptxtc) {
            setTextColor(ntxtc);
        } else {
            // colors[i] pairs with states[i], and the pressed entry comes first for the same
            // reason as in setBgcDrawable.
            int colors[] = {ptxtc, ntxtc};
            int states[][] = {{android.R.attr.state_pressed}, {}};
            ColorStateList csl = new ColorStateList(states, colors);
            setTextColor(csl);
        }
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public void setTxtC(int n, int p) {
        this.txtC = n;
        this.pressTxtC = p;
    }
}

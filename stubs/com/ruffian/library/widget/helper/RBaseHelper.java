// Stand-in for RWidgetHelper's view helper: corner radius, border and state colours drawn as the view's background.
package com.ruffian.library.widget.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

/**
 * Holds the shape settings of one view. Until a setter is called the view keeps the background it
 * was inflated with; its colour (and corner radius, for a shape) seed the normal values. Every
 * setter rebuilds a state list of GradientDrawables: disabled, pressed, then normal. Pressed and
 * disabled values fall back to the normal ones until set.
 */
public class RBaseHelper {
    private final View mView;
    private int mCornerRadius;
    private int mBorderWidthNormal;
    private int mBorderColorNormal;
    private Integer mBorderColorPressed;
    private int mBackgroundColorNormal;
    private Integer mBackgroundColorUnable;

    public RBaseHelper(View view) {
        mView = view;
        Drawable bg = view.getBackground();
        if (bg instanceof ColorDrawable) {
            mBackgroundColorNormal = ((ColorDrawable) bg).getColor();
        } else if (bg instanceof GradientDrawable && Build.VERSION.SDK_INT >= 24) {
            GradientDrawable shape = (GradientDrawable) bg;
            ColorStateList color = shape.getColor();
            if (color != null) mBackgroundColorNormal = color.getDefaultColor();
            mCornerRadius = (int) shape.getCornerRadius();
        }
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        apply();
    }

    public int getBorderWidthNormal() {
        return mBorderWidthNormal;
    }

    public void setBorderWidthNormal(int width) {
        mBorderWidthNormal = width;
        apply();
    }

    public int getBorderColorNormal() {
        return mBorderColorNormal;
    }

    public void setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        apply();
    }

    public void setBorderColorPressed(int color) {
        mBorderColorPressed = color;
        apply();
    }

    public int getBackgroundColorNormal() {
        return mBackgroundColorNormal;
    }

    public void setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        apply();
    }

    public void setBackgroundColorUnable(int color) {
        mBackgroundColorUnable = color;
        apply();
    }

    private void apply() {
        int pressedBorder = mBorderColorPressed != null ? mBorderColorPressed : mBorderColorNormal;
        int unableBackground = mBackgroundColorUnable != null ? mBackgroundColorUnable : mBackgroundColorNormal;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(unableBackground, mBorderColorNormal));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(mBackgroundColorNormal, pressedBorder));
        states.addState(new int[]{}, shape(mBackgroundColorNormal, mBorderColorNormal));
        mView.setBackground(states);
    }

    private GradientDrawable shape(int background, int border) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(mCornerRadius);
        if (mBorderWidthNormal > 0) shape.setStroke(mBorderWidthNormal, border);
        return shape;
    }
}

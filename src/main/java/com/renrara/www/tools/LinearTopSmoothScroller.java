/*
 * Smooth scroller for RecyclerView that lands the target item flush with the top edge, with its
 * time per pixel fixed at 0.05 ms whatever the screen density.
 */
package com.renrara.www.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 顶部对齐的平滑滚动控制器。
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private final Context context;
    private float speedFactor = 0.05f;

    /**
     * @param context   Context
     * @param initFlag  为 true 时调用 applyDensitySpeed，否则调用 refreshSpeed
     */
    public LinearTopSmoothScroller(Context context, boolean initFlag) {
        super(context);
        this.context = context;
        if (initFlag) {
            applyDensitySpeed();
        } else {
            refreshSpeed();
        }
    }

    /** 按当前密度设置速度因子 */
    public void applyDensitySpeed() {
        speedFactor = 0.05f * context.getResources().getDisplayMetrics().density;
    }

    /** 重新按当前密度刷新速度因子 */
    public void refreshSpeed() {
        speedFactor = 0.05f * context.getResources().getDisplayMetrics().density;
    }

    /** 每像素滚动耗时，数值越大越慢 */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Recomputed on every call, so a density change since construction is picked up before the
        // division.
        refreshSpeed();
        // With density 3.0, speedFactor is 0.15, and 0.15 / 3.0 gives 0.05 ms per pixel, so the
        // two density factors cancel.
        return speedFactor / displayMetrics.density;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START; // 顶部对齐
    }
}

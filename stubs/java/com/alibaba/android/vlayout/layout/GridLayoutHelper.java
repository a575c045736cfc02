// Stand-in for vlayout (see com.alibaba.android.vlayout.LayoutHelper): items in rows of spanCount
// equal columns with horizontal/vertical gaps; with auto-expand a short last row shares the width.
package com.alibaba.android.vlayout.layout;

public class GridLayoutHelper extends BaseLayoutHelper {

    private int mSpanCount;
    private int mHGap;
    private int mVGap;
    private boolean mIsAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setHGap(int hGap) {
        this.mHGap = Math.max(0, hGap);
    }

    public void setVGap(int vGap) {
        this.mVGap = Math.max(0, vGap);
    }

    public void setAutoExpand(boolean isAutoExpand) {
        this.mIsAutoExpand = isAutoExpand;
    }

    @Override
    public int getColumnCount() {
        return mSpanCount;
    }

    @Override
    public int getRequiredSpanMultiple() {
        if (!mIsAutoExpand) {
            return mSpanCount;
        }
        int m = 1;
        for (int k = 2; k <= mSpanCount; k++) {
            m = lcm(m, k);
        }
        return m;
    }

    @Override
    protected int rowColumns(int i, int n) {
        int start = lastRowStart(n);
        if (mIsAutoExpand && i >= start) {
            return n - start;
        }
        return mSpanCount;
    }

    @Override
    protected int hGap() {
        return mHGap;
    }

    @Override
    protected int vGap() {
        return mVGap;
    }

    static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}

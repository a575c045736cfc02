// Stand-in for vlayout (see com.alibaba.android.vlayout.LayoutHelper): one item per row.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends BaseLayoutHelper {

    private int mDividerHeight;

    public LinearLayoutHelper() {
        this(0);
    }

    public LinearLayoutHelper(int dividerHeight) {
        this.mDividerHeight = dividerHeight;
    }

    /** Space between two rows. */
    public void setDividerHeight(int dividerHeight) {
        this.mDividerHeight = dividerHeight < 0 ? 0 : dividerHeight;
    }

    @Override
    protected int vGap() {
        return mDividerHeight;
    }
}

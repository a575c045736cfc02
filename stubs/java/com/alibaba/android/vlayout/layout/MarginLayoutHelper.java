// Stand-in for vlayout (see com.alibaba.android.vlayout.LayoutHelper): margins and paddings of a section.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {

    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    /** Space between the section's edge and its children. */
    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mPaddingLeft = leftPadding;
        mPaddingTop = topPadding;
        mPaddingRight = rightPadding;
        mPaddingBottom = bottomPadding;
    }

    /** Space between the list's edge and the section's edge. */
    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }

    public void setMarginLeft(int leftMargin) {
        mMarginLeft = leftMargin;
    }

    public void setMarginTop(int topMargin) {
        mMarginTop = topMargin;
    }

    public void setMarginRight(int rightMargin) {
        mMarginRight = rightMargin;
    }

    public void setMarginBottom(int bottomMargin) {
        mMarginBottom = bottomMargin;
    }
}

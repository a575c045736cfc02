// Stand-in for vlayout (see com.alibaba.android.vlayout.LayoutHelper): rows laid out in columns
// with gaps, plus a section background (colour and/or a bound "layout view") drawn behind them.
package com.alibaba.android.vlayout.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseLayoutHelper extends MarginLayoutHelper {

    /** Called with the view that is drawn as the section's background, before it is first drawn. */
    public interface LayoutViewBindListener {
        void onBind(View layoutView, BaseLayoutHelper baseLayoutHelper);
    }

    protected int mBgColor;
    private LayoutViewBindListener mLayoutViewBindListener;
    private View mLayoutView;

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
        this.mLayoutView = null;
    }

    public void setLayoutViewBindListener(LayoutViewBindListener bindListener) {
        this.mLayoutViewBindListener = bindListener;
        this.mLayoutView = null;
    }

    /** Columns in the row of item i (may differ from getColumnCount() in a short last row). */
    protected int rowColumns(int i, int n) {
        return getColumnCount();
    }

    protected int hGap() {
        return 0;
    }

    protected int vGap() {
        return 0;
    }

    protected int lastRowStart(int n) {
        int c = getColumnCount();
        return n <= 0 ? 0 : (n - 1) / c * c;
    }

    @Override
    public int getSpanSize(int i, int n, int totalSpans) {
        int c = getColumnCount();
        int cols = rowColumns(i, n);
        int base = totalSpans / cols;
        int col = i % c;
        if (i == n - 1 && cols == c) {
            // a short last row keeps its cells' width: the last cell takes the rest of the row's
            // spans (so the next section starts on a new row) and insets the extra on its right
            return totalSpans - col * base;
        }
        return base;
    }

    @Override
    public void getItemOffsets(Rect outRect, int i, int n, int totalSpans, int listWidth) {
        int c = getColumnCount();
        int cols = rowColumns(i, n);
        int col = i % c;
        int left = mMarginLeft + mPaddingLeft;
        int right = mMarginRight + mPaddingRight;
        int total = left + right + (cols - 1) * hGap();
        int before = col * total / cols;
        int share = (col + 1) * total / cols - before;
        outRect.left = left + col * hGap() - before;
        outRect.right = share - outRect.left;
        if (i == n - 1 && cols == c && col < c - 1) {
            int base = totalSpans / cols;
            int extraSpans = totalSpans - col * base - base;
            outRect.right += listWidth * extraSpans / totalSpans;
        }
        int row = i / c;
        outRect.top = row == 0 ? mMarginTop + mPaddingTop : vGap();
        outRect.bottom = i >= lastRowStart(n) ? mPaddingBottom + mMarginBottom : 0;
    }

    @Override
    public void drawBackground(Canvas canvas, RecyclerView parent, List<View> children, List<Integer> positions, int n) {
        if (mBgColor == 0 && mLayoutViewBindListener == null) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null || children.isEmpty()) {
            return;
        }
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        int c = getColumnCount();
        for (int k = 0; k < children.size(); k++) {
            View child = children.get(k);
            int i = positions.get(k);
            int t = lm.getDecoratedTop(child) + (int) child.getTranslationY() + (i / c == 0 ? mMarginTop : 0);
            int b = lm.getDecoratedBottom(child) + (int) child.getTranslationY() - (i >= lastRowStart(n) ? mMarginBottom : 0);
            top = Math.min(top, t);
            bottom = Math.max(bottom, b);
        }
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        if (right <= left || bottom <= top) {
            return;
        }
        if (mLayoutView == null) {
            mLayoutView = new View(parent.getContext());
            if (mBgColor != 0) {
                mLayoutView.setBackgroundColor(mBgColor);
            }
            if (mLayoutViewBindListener != null) {
                mLayoutViewBindListener.onBind(mLayoutView, this);
            }
        }
        mLayoutView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        mLayoutView.layout(0, 0, right - left, bottom - top);
        int save = canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.translate(left, top);
        mLayoutView.draw(canvas);
        canvas.restoreToCount(save);
    }
}

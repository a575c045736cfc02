// Stand-in for vlayout (com.alibaba.android:vlayout): every served version is built on the old
// android.support RecyclerView, so this app gets a small stand-in on androidx RecyclerView;
// only the members this app calls. A LayoutHelper lays out one section (one sub-adapter) of a
// DelegateAdapter; here each section is a run of rows of a GridLayoutManager (VirtualLayoutManager).
package com.alibaba.android.vlayout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class LayoutHelper {

    /** Columns of a full row of this section (1 for linear and single sections). */
    public int getColumnCount() {
        return 1;
    }

    /** Span count of the whole list must be a multiple of this for the section's rows to fit. */
    public int getRequiredSpanMultiple() {
        return getColumnCount();
    }

    /** Spans (of totalSpans) taken by item i of a section of n items. */
    public abstract int getSpanSize(int i, int n, int totalSpans);

    /** Insets of item i of a section of n items; listWidth is the list's inner width. */
    public abstract void getItemOffsets(Rect outRect, int i, int n, int totalSpans, int listWidth);

    /** Draws the section's background behind its visible children (positions within the section). */
    public void drawBackground(Canvas canvas, RecyclerView parent, List<View> children, List<Integer> positions, int n) {
    }
}

// Stand-in for vlayout (see LayoutHelper): one list adapter showing its sub-adapters' items in
// the order they were added, each section laid out by the LayoutHelper its adapter creates.
package com.alibaba.android.vlayout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A section of a DelegateAdapter: a RecyclerView adapter that says how its items are laid out. */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private static final class Section {
        final int id;
        final Adapter adapter;
        final LayoutHelper helper;
        int start;
        RecyclerView.AdapterDataObserver observer;

        Section(int id, Adapter adapter, LayoutHelper helper) {
            this.id = id;
            this.adapter = adapter;
            this.helper = helper;
        }
    }

    private final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    private final List<Section> mSections = new ArrayList<>();
    private int mTotal;
    private int mNextSectionId;
    // global view type <-> (section, local view type)
    private final Map<Long, Integer> mTypeIds = new HashMap<>();
    private final Map<Integer, Section> mTypeSections = new HashMap<>();
    private final Map<Integer, Integer> mTypeLocal = new HashMap<>();
    private final SectionDecoration mDecoration = new SectionDecoration();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    /**
     * @param hasConsistItemType true: sub-adapters share view types (and so recycled views);
     *                           false: each sub-adapter's view types are kept apart
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.mLayoutManager = layoutManager;
        this.mHasConsistItemType = hasConsistItemType;
        // vlayout's own DelegateAdapter hands each sub-adapter's LayoutHelper to
        // VirtualLayoutManager, which lays out each section's range itself. Here all sections
        // share one grid instead: span sizes come from this lookup, and update() sets the span
        // count to the lcm of what each helper asks for. For example, helpers needing 2 and 3
        // columns give lcm(lcm(1, 2), 3) = 6 spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Section s = findSection(position);
                if (s == null) {
                    return mLayoutManager.getSpanCount();
                }
                int n = s.adapter.getItemCount();
                return Math.min(mLayoutManager.getSpanCount(),
                        s.helper.getSpanSize(position - s.start, n, mLayoutManager.getSpanCount()));
            }
        });
    }

    public void addAdapter(Adapter adapter) {
        final Section section = new Section(mNextSectionId++, adapter, adapter.onCreateLayoutHelper());
        section.observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                relayout();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                update();
                notifyItemRangeChanged(section.start + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                update();
                notifyItemRangeChanged(section.start + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                relayout();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                relayout();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                relayout();
            }
        };
        adapter.registerAdapterDataObserver(section.observer);
        mSections.add(section);
        relayout();
    }

    private void relayout() {
        update();
        notifyDataSetChanged();
    }

    /** Recomputes section starts and the list's span count (a multiple of every section's columns). */
    private void update() {
        computeStarts();
        int spans = 1;
        for (Section s : mSections) {
            spans = lcm(spans, Math.max(1, s.helper.getRequiredSpanMultiple()));
        }
        if (mLayoutManager.getSpanCount() != spans) {
            mLayoutManager.setSpanCount(spans);
        }
    }

    private void computeStarts() {
        int start = 0;
        for (Section s : mSections) {
            s.start = start;
            start += s.adapter.getItemCount();
        }
        mTotal = start;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    private Section findSection(int position) {
        computeStarts();
        for (int k = mSections.size() - 1; k >= 0; k--) {
            Section s = mSections.get(k);
            if (position >= s.start && s.adapter.getItemCount() > 0) {
                return position < s.start + s.adapter.getItemCount() ? s : null;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        update();
        return mTotal;
    }

    @Override
    public int getItemViewType(int position) {
        Section s = findSection(position);
        if (s == null) {
            return RecyclerView.INVALID_TYPE;
        }
        int local = s.adapter.getItemViewType(position - s.start);
        if (mHasConsistItemType) {
            mTypeSections.put(local, s);
            mTypeLocal.put(local, local);
            return local;
        }
        long key = ((long) s.id << 32) | (local & 0xffffffffL);
        Integer global = mTypeIds.get(key);
        if (global == null) {
            global = mTypeIds.size();
            mTypeIds.put(key, global);
            mTypeSections.put(global, s);
            mTypeLocal.put(global, local);
        }
        return global;
    }

    @Override
    public long getItemId(int position) {
        Section s = findSection(position);
        return s == null ? RecyclerView.NO_ID : s.adapter.getItemId(position - s.start);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section s = mTypeSections.get(viewType);
        return s.adapter.onCreateViewHolder(parent, mTypeLocal.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section s = findSection(position);
        if (s != null) {
            s.adapter.onBindViewHolder(holder, position - s.start);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Section s = findSection(position);
        if (s != null) {
            s.adapter.onBindViewHolder(holder, position - s.start, payloads);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Section s = mTypeSections.get(holder.getItemViewType());
        if (s != null) {
            s.adapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Section s = mTypeSections.get(holder.getItemViewType());
        if (s != null) {
            s.adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Section s = mTypeSections.get(holder.getItemViewType());
        if (s != null) {
            s.adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        update();
        // vlayout applies margins, paddings and backgrounds while it lays out its helpers. This
        // adapter instead adds SectionDecoration to the RecyclerView, removing it first so that a
        // second attach does not add it twice.
        recyclerView.removeItemDecoration(mDecoration);
        recyclerView.addItemDecoration(mDecoration);
        for (Section s : mSections) {
            s.adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(mDecoration);
        for (Section s : mSections) {
            s.adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** Margins, paddings and gaps as item insets; section backgrounds drawn behind the items. */
    private final class SectionDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                position = parent.getChildLayoutPosition(view);
            }
            Section s = findSection(position);
            if (s == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            s.helper.getItemOffsets(outRect, position - s.start, s.adapter.getItemCount(),
                    mLayoutManager.getSpanCount(), Math.max(0, width));
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            Map<Section, List<View>> views = new HashMap<>();
            Map<Section, List<Integer>> positions = new HashMap<>();
            for (int k = 0; k < parent.getChildCount(); k++) {
                View child = parent.getChildAt(k);
                int position = parent.getChildAdapterPosition(child);
                Section s = position == RecyclerView.NO_POSITION ? null : findSection(position);
                if (s == null) {
                    continue;
                }
                if (!views.containsKey(s)) {
                    views.put(s, new ArrayList<>());
                    positions.put(s, new ArrayList<>());
                }
                views.get(s).add(child);
                positions.get(s).add(position - s.start);
            }
            for (Section s : mSections) {
                if (views.containsKey(s)) {
                    s.helper.drawBackground(c, parent, views.get(s), positions.get(s), s.adapter.getItemCount());
                }
            }
        }
    }
}

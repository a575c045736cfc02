// Stand-in for the ethanhua Skeleton library (com.ethanhua:skeleton): not served on Maven Central;
// only the members this app calls. Entry point: bind a list or a view, configure, show().
package com.ethanhua.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    /** Builder for a placeholder list over the given RecyclerView. */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    /** Builder for a placeholder layout that takes the given view's place. */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}

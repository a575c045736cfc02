/*
 * Resizes an activity's content view so it stays above the on-screen keyboard. attach builds an
 * instance whose global-layout listener, on the first child of android.R.id.content, calls
 * updateLayout on each layout pass; updateLayout compares the visible frame with the screen height
 * and sets that child's height. The instance is reachable only through that listener.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SoftInputHelper {
    private Activity activity;
    private View contentView;
    private int initialVisibleHeight;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int statusBarHeight;
    private boolean isFullscreen = false;
    private int screenHeight = 0; //获取 界面可用高度
    private boolean isFirstLayout = true;

    /**
     * Private constructor, can only be created through attach method
     */
    private SoftInputHelper(Activity activity) {
        int statusBarHeightResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightResId);
        this.activity = activity;
        // Assumes the content frame has a child; its layout params are cast to
        // FrameLayout.LayoutParams below.
        FrameLayout content = (FrameLayout) this.activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    initialVisibleHeight = contentView.getHeight();
                    isFirstLayout = false;
                }
                updateLayout();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        int flags = this.activity.getWindow().getAttributes().flags;
        // In fullscreen the navigation bar height is not subtracted from the screen height in
        // updateLayout.
        if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            isFullscreen = true;
        }
    }

    /**
     * Call this method to add keyboard listener
     *
     * @param activity Current activity
     */
    public static void attach(Activity activity) {
        new SoftInputHelper(activity);
    }

    private int getVisibleDisplayHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Adds the status bar back: a frame from 80 to 1920 with an 80 status bar gives 1920.
        return (r.bottom - r.top) + statusBarHeight;
    }

    private int getNavigationBarHeight() {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void updateLayout() {
        int visibleHeight = getVisibleDisplayHeight();
        if (visibleHeight != lastVisibleHeight) {

            if (isFullscreen) {
                screenHeight = contentView.getRootView().getHeight();
            } else {
                screenHeight = contentView.getRootView().getHeight() - getNavigationBarHeight();
            }
            int heightDiff = screenHeight - visibleHeight;
            // A gap over a quarter of the screen means the keyboard is up: with screen 1920 and
            // visible 1100 the gap 820 exceeds 480, so the height becomes 1100; a gap of 20 keeps
            // 1920.
            if (heightDiff > (screenHeight / 4)) {
                // keyboard is showing
                contentLayoutParams.height = screenHeight - heightDiff + statusBarHeight;
                contentLayoutParams.height = screenHeight - heightDiff;
            } else {
                contentLayoutParams.height = screenHeight;
            }
            contentView.requestLayout();
            // requestLayout triggers another layout pass; recording the height makes that pass a
            // no-op, which ends the loop.
            lastVisibleHeight = visibleHeight;
        }
    }
}

/*
 * Shows a drop-down list of media folders in a popup, backed by a PictureAlbumAdapter built from
 * the supplied f_2 source. Callers load folders with updateFolders and open the list with
 * showAsDropDown, which fades the panel in and marks each folder that holds an item from the
 * source. dismiss hides the panel at once and closes the window one UI cycle later. The
 * isDismissing flag is shared by dismiss, its posted task and showAsDropDown, so repeated dismiss
 * calls notify the listener once.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.adapter.PictureAlbumAdapter;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import f1.m_2;

import java.util.List;

import n0.e_2;
import n0.h_2;

import r0.f_2;

/**
 * 相册 popwndow
 *
 */
public class AlbumPopupWindow extends PopupWindow {

    private final Context context;
    private View panelView;
    private RecyclerView albumList;
    private int maxListHeight;
    private PictureAlbumAdapter albumAdapter;
    private boolean isDismissing = false;
    private AlbumPopupListener popupListener;
    private f_2 folderSource;

    public AlbumPopupWindow(Context context, f_2 folderSource) {
        this.context = context;
        this.folderSource = folderSource;
        View contentView = LayoutInflater.from(context)
                .inflate(e_2.u, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(h_2.c);
        setFocusable(true);
        setOutsideTouchable(true);
        // Applies the size, animation and touch settings to the window; focusable plus
        // outside-touchable lets a tap outside close it.
        update();
        // Must follow setContentView, since initViews looks up its views inside the content view.
        initViews();
    }

    public static AlbumPopupWindow create(Context context, f_2 folderSource) {
        return new AlbumPopupWindow(context, folderSource);
    }

    private void initViews() {
        maxListHeight = (int) (f1.e_2.g(context) * 0.6);
        albumList = (RecyclerView) getContentView().findViewById(n0.d_2.h);
        panelView = getContentView().findViewById(n0.d_2.N);
        albumList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        albumAdapter = new PictureAlbumAdapter(folderSource);
        albumList.setAdapter(albumAdapter);
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This view closes the popup only when m_2.b() returns true.
        getContentView().findViewById(n0.d_2.M).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_2.b()) {
                    dismiss();
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateFolders(List<LocalMediaFolder> folders) {
        // Replaces the adapter's list and redraws every row; more than 8 folders caps the list at
        // maxListHeight (9 folders are capped, 8 wrap their content), so folders must not be null.
        albumAdapter.c(folders);
        albumAdapter.notifyDataSetChanged();
        // 如果文件夹列表大于8个 设置文件夹列表的高度 否则 自适应
        albumList.getLayoutParams().height = folders.size() > 8 ? maxListHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void dismiss() {
        // Guards against a second call before the posted close runs, so onDismiss fires once per
        // close.
        if (isDismissing) {
            return;
        }
        panelView.setAlpha(0);
        if (popupListener != null) {
            popupListener.onDismiss();
        }
        isDismissing = true;
        panelView.post(new Runnable() {
            @Override
            public void run() {
                // super.dismiss reaches PopupWindow's own dismiss; calling dismiss() here would
                // hit the guard and return.
                AlbumPopupWindow.super.dismiss();
                isDismissing = false;
            }
        });
    }

    /**
     * 刷新文件夹已选中状态
     */
    public void refreshFolderSelection() {
        List<LocalMediaFolder> folders = albumAdapter.d();

        // Each folder is cleared, then marked once any of the first g() source entries matches its
        // f() value; a folder whose a() is -1 is marked whenever the source has at least one
        // entry.
        for (int i = 0; i < folders.size(); i++) {
            LocalMediaFolder folder = folders.get(i);
            folder.r(false);
            albumAdapter.notifyItemChanged(i);
            for (int j = 0; j < folderSource.g(); j++) {
                LocalMedia media = (LocalMedia) folderSource.h().get(j);
                if (TextUtils.equals(folder.f(), media.t())
                        || folder.a() == -1) {
                    folder.r(true);
                    albumAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public List<LocalMediaFolder> getFolders() {
        return albumAdapter.d();
    }

    /**
     * 获取第一个相册照片数量
     */
    public int getFirstFolderImageCount() {
        return getFolderCount() > 0 ? getFolderAt(0).g() : 0;
    }

    public LocalMediaFolder getFolderAt(int index) {
        // Returns null when the list is empty or the index is at or past its end; index must not
        // be negative.
        return albumAdapter.d().size() > 0 && index < albumAdapter.d().size()
                ? albumAdapter.d().get(index) : null;
    }

    public int getFolderCount() {
        return albumAdapter.d().size();
    }

    public void setItemClickListener(w0.a_2 onItemClickListener) {
        albumAdapter.g(onItemClickListener);
    }

    public void setPopupListener(AlbumPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // With no folders the popup is not shown and no listener is called.
        if (getFolders() == null || getFolders().size() == 0) {
            return;
        }
        // When m_2.c() is true the popup is placed by hand just under the anchor, using the
        // anchor's position in the window.
        if (m_2.c()) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
        isDismissing = false;
        if (popupListener != null) {
            popupListener.onShow();
        }
        // Fades the panel, hidden by dismiss, back to full opacity over 250 ms after a 250 ms
        // delay.
        panelView.animate()
                .alpha(1)
                .setDuration(250)
                .setStartDelay(250)
                .start();
        refreshFolderSelection();
    }

    public interface AlbumPopupListener {
        /**
         * Called after the window is shown; onDismiss is called when dismiss starts, before the
         * window actually closes.
         */
        void onShow();

        void onDismiss();
    }
}

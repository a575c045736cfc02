/*
 * Shows a fixed array of drawable resource ids as pages, one image per item. onCreateViewHolder
 * builds each page in code as a MATCH_PARENT FrameLayout holding a center-cropped ImageView.
 * ImageViewHolder finds that ImageView by id, and onBindViewHolder sets the image for the
 * position.
 */
package com.renrara.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.R;

// 引导页数据的适配器
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ImageViewHolder> {
    private int[] imageResIds; // 图片资源
    private Context context;

    public GuideAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    /**
     * Position indexes straight into imageResIds, so with three ids positions 0 to 2 show the
     * first to the third image.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // 给viewHolder赋值
        // 数据绑定
        holder.imageView.setImageResource(imageResIds[position]);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(params);
        ImageView newImageView = new ImageView(context);
        // ImageViewHolder's findViewById looks up this id. Without it the holder's imageView would
        // be null and binding would fail.
        newImageView.setId(R.id.ivId);
        newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootLayout.addView(newImageView);
        return new GuideAdapter.ImageViewHolder(rootLayout);
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivId);
        }
    }
}

/*
 * Adapter for a list of HomeShopListBean items whose item count follows shopList.
 */
package com.renrara.www.adapter.homeAdapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrara.www.bean.HomeShopListBean;

import java.util.ArrayList;

public class HomeAdapterF_ extends RecyclerView.Adapter<HomeAdapterF_.HomeViewHolder> {
    /**
     * Starts as an empty ArrayList rather than null, so getItemCount can call size() without a
     * null check and reports 0 while the list is empty.
     */
    private ArrayList<HomeShopListBean> shopList = new ArrayList<>();

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }
    class HomeViewHolder extends RecyclerView.ViewHolder{
        protected HomeViewHolder() {
            super(null);
        }
    }
}

/*
 * Feeds a list of EshopDetailItemBean into RecyclerView rows. It chooses an image or video view
 * per item from its type and forwards row clicks, with position, view and bean, to one listener.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.ImageItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 内容适配器
 */
public class EshopItemAdapter extends RecyclerView.Adapter<EshopItemAdapter.ItemViewHolder> {

    private List<EshopDetailItemBean> dataSet;


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemView itemView;
        // 0 matches TYPE_IMAGE; every other value, including TYPE_VIDEO, builds a VideoItemView.
        if (viewType == 0) {
            itemView = new ImageItemView(parent.getContext());
        } else {
            itemView = new VideoItemView(parent.getContext());
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BaseItemView subclasses.
        BaseItemView itemView = ((BaseItemView) holder.itemView);
        try {
            itemView.setData(getData(position));
            // The click handler keeps the bound position and looks the bean up again at click
            // time.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemView, getData(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null list or a position at or past the end, so setData and the listener
     * can receive null.
     */
    private EshopDetailItemBean getData(int position) {
        EshopDetailItemBean eshopDetailItemBean = null;
        if (dataSet == null) {
            return eshopDetailItemBean;
        }
        if (position >= dataSet.size()) {
            return eshopDetailItemBean;
        }

        return dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null list or an out-of-range position is caught and falls back to 0, an image row.
            return dataSet.get(position).getItemType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseItemView itemView, EshopDetailItemBean data);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setDataSet(List<EshopDetailItemBean> dataSet) {
        if (this.dataSet == null) {
            this.dataSet = new ArrayList<>();
        }
        this.dataSet.clear();
        // Copies the caller's list, so later changes to it do not reach the adapter; a null
        // argument throws from the ArrayList constructor before notifyDataSetChanged.
        this.dataSet = new ArrayList<>(dataSet);
        notifyDataSetChanged();
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull BaseItemView itemView) {
            super(itemView);
        }
    }
}

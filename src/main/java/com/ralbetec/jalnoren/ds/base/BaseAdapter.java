package com.ralbetec.jalnoren.ds.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的列表适配器：每行由 convert 绑定，设置了监听时点击一行把该行数据交给监听
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutResId;
    private List<T> data;
    private OnRecyclerViewItemDataClickListener<T> listener;

    public BaseAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener<T> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = data.get(position);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(item, holder.getLayoutPosition()));
        }
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }
}

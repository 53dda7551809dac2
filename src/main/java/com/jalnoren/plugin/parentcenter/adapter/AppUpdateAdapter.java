/*
 * Backs a list-style view that shows one icon and one update button for each AppInfoBean. A row is
 * inflated once and then reused through a ViewHolder kept as the view's tag; each bind only sets
 * the icon and the click handler. Pressing a row's update text reports that row's position to the
 * listener given to setOnItemClickListener.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.util.LayoutUtils;

import java.util.List;

/**
 * APP升级的Adapter
 */
public class AppUpdateAdapter extends BaseAdapter {

    private Context context;
    private List<AppInfoBean> appInfos;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public AppUpdateAdapter(@NonNull Context context, List<AppInfoBean> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // LayoutUtils sizing runs only when a view is first inflated, so a recycled view keeps the
        // sizes it already has.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_update,parent,false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.updateText = (TextView) convertView.findViewById(R.id.tv_update);
            //适配
            LayoutUtils.setRelativeSizeOnly(holder.icon,260,260);
            LayoutUtils.setRelativeLayoutDp(holder.updateText,152,58,0,-60,0,0);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.icon.setImageDrawable(appInfos.get(position).getIcon());
        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it was created for.
        holder.updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener stays null until setOnItemClickListener is called, and clicks made
                // before then are ignored.
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView updateText;
    }

    public void setOnItemClickListener (OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * RecyclerView adapter that lists time strings and highlights the one equal to the time given at
 * construction, in blue with lines above and below it. Tapping a row sends its text to the
 * TimeSelectListener. The adapter never changes selectedTime itself, so the highlight moves only
 * when the caller builds a new adapter with a different time.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.callback.TimeSelectListener;
import com.jalnoren.util.LayoutUtils;

import java.util.List;

/**
 * 选择时间Adapter
 */
public class TimeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    private TimeSelectListener listener;
    /**
     * Compared with equals against each item, so it must match the item text exactly. The
     * constructor requires it to be non-null.
     */
    private String selectedTime;

    public TimeSelectAdapter(@NonNull Context context, List<String> items, @NonNull String time) {
        this.context = context;
        this.items = items;
        this.selectedTime = time;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_selecttime, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeViewHolder){
            TimeViewHolder timeHolder = (TimeViewHolder) holder;
            //适配
            LayoutUtils.setRelativeSizeOnly(timeHolder.timeText,0,60);
            LayoutUtils.setTextSize(timeHolder.timeText, 40);

            timeHolder.timeText.setText(items.get(position));
            // With items "10", "20", "30" and selectedTime "20", only the middle row turns blue
            // with both lines shown. The others are grey and hide their lines, so a recycled row
            // does not keep an old highlight.
            if (selectedTime.equals(items.get(position))){
                timeHolder.timeText.setTextColor(context.getResources().getColor(R.color.pc_blue_color));
                timeHolder.topLine.setVisibility(View.VISIBLE);
                timeHolder.bottomLine.setVisibility(View.VISIBLE);
            }else {
                timeHolder.timeText.setTextColor(0xffcbcbcb);
                timeHolder.topLine.setVisibility(View.GONE);
                timeHolder.bottomLine.setVisibility(View.GONE);
            }

            // The click handler is rebuilt on each bind, so it sends the text of the position just
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener has been set, taps do nothing.
                    if (listener != null){
                        listener.selectTime(items.get(position));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        View topLine;
        View bottomLine;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            topLine = itemView.findViewById(R.id.pop_top_lin);
            bottomLine = itemView.findViewById(R.id.pop_bottom_lin);
        }

    }

    public void setOnSelectTimeListener(TimeSelectListener listener){
        this.listener = listener;
    }

}

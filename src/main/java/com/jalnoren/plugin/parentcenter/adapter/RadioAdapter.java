/*
 * RecyclerView adapter for a single-choice list of labelled radio buttons. selectedPosition starts
 * at 0, so the first item shows as checked until the user picks another. Each click stores the new
 * position, rebinds every row so that only that row is checked, and then reports the position to
 * the listener.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.widget.BBRadioButton;
import com.jalnoren.util.LayoutUtils;

import java.util.List;

/**
 * 选择Radio的Adapter
 */
public class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> items;
    private OnItemSelectedListener listener;
    /**
     * Index into items of the checked row. It is an int field, so it is 0 before any click.
     */
    private int selectedPosition;
    private LayoutInflater inflater;


    public RadioAdapter(@NonNull Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_radiobutton, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioHolder = (RadioViewHolder) holder;
            // The checked state is set on every bind from selectedPosition alone, so a recycled
            // button never keeps an old check.
            radioHolder.radioButton.setChecked(selectedPosition == position);
            radioHolder.radioButton.setText(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BBRadioButton radioButton;


        public RadioViewHolder(View itemView) {
            super(itemView);
            radioButton = (BBRadioButton) itemView.findViewById(R.id.rb_type);
            //适配
            LayoutUtils.setPaddingDp(radioButton, 90,15,30,15);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at the moment of the click, not the one
            // it had when the holder was created.
            selectedPosition = getAdapterPosition();
            // The full rebind clears the old check. With three items and a click on index 2, rows
            // 0 and 1 rebind unchecked and row 2 rebinds checked.
            notifyDataSetChanged();
            if (listener != null) {
                listener.item(selectedPosition);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void item(int position);
    }
}

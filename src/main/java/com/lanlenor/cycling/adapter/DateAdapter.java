/*
 * Feeds a RecyclerView from a list of LabelerDate entries. Entries whose dateType is NONE become
 * blank spacer views, and every other entry becomes a date cell. getItemViewType picks the kind
 * for each position, and onCreateViewHolder inflates either the date layout or a padding layout
 * sized to the width given to the constructor. onBindViewHolder fills only date cells, and
 * setSelecteditem stores the one position drawn as highlighted.
 */
package com.lanlenor.cycling.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.model.LabelerDate;
import com.lanlenor.cycling.utils.Constant;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    /**
     * These codes pass from getItemViewType to onCreateViewHolder and onBindViewHolder; only their
     * being different matters.
     */
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_PADDING = 1;
    private ArrayList<LabelerDate> dateDataList;
    /**
     * Width in pixels applied to every spacer view's layout params, fixed at construction.
     */
    private int paddingWidthDate = 0;
    /**
     * The highlighted position; -1 matches no position, so nothing is highlighted until
     * setSelecteditem is called.
     */
    private int selectedItem=-1;
    public DateAdapter(ArrayList<LabelerDate> dataList, int padWidth) {
        dateDataList = dataList;
        paddingWidthDate = padWidth;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_date, parent, false);
            return new DateViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_padding, parent, false);
            //Set Padding for Expand RecycleView
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
            // Overriding the inflated width lets spacer entries at either end take up this fixed
            // width.
            params.width = paddingWidthDate;
            v.setLayoutParams(params);
            return new DateViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {

        LabelerDate date = dateDataList.get(position);

        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // Text is set only for C31 dates; for other non-NONE types the text view is left as it
            // was.
            if (date.dateType.equals(Constant.DateType.C31))
                holder.tvDate.setText(String.valueOf(date.valueDate));


             holder.tvDate.setVisibility(View.VISIBLE);

            // Both branches set background, text colour and mark colour, so a recycled view never
            // keeps an old highlight.
            if (position == selectedItem){
                holder.tvDate.setBackgroundResource(R.drawable.button_bg);
                holder.tvDate.setTextColor(Color.WHITE);
                holder.imgSmall.setBackgroundResource(R.color.black);
            }else{
                holder.tvDate.setBackgroundResource(R.drawable.btn_ext_bg);
                holder.tvDate.setTextColor(Color.BLACK);
                holder.imgSmall.setBackgroundResource(R.color.gray);
            }


        }
    }

    public void setSelecteditem(int item) {
        selectedItem = item;
        // Rebinds every row because both the previously selected and the newly selected positions
        // change appearance.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dateDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null dateType would throw here, since equals is called on it for every position.
        if (dateDataList.get(position).dateType.equals(Constant.DateType.NONE)) {
            return VIEW_TYPE_PADDING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;
        public ImageView imgSmall;

        public DateViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvNumberDate);
            // In a spacer view whose layout lacks these ids, the fields are null; onBindViewHolder
            // touches them only for date items.
            imgSmall = itemView.findViewById(R.id.small_marked_dob);

        }
    }
}

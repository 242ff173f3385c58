/*
 * Feeds a RecyclerView from a list of Marker entries. Entries whose markerType is NONE become
 * fixed-width spacer views, and every other entry becomes a cell showing a number, a small, medium
 * or big mark image, or both. getItemViewType decides the kind for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the item cells
 * from the marker's value and type.
 */
package com.lanlenor.cycling.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.model.Marker;
import com.lanlenor.cycling.utils.Constant;

import java.util.ArrayList;

public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.SampleViewHolder> {
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_PADDING = 1;
    private ArrayList<Marker> sampleDataList;

    /**
     * Width in pixels given to every spacer view, set once by the constructor.
     */
    private int paddingWidth=0;
    public SampleAdapter(ArrayList<Marker> dataList, int padWidth) {
        sampleDataList = dataList;
        paddingWidth=padWidth;
    }

    @NonNull
    @Override
    public SampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_item, parent, false);
            return new SampleViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_padding, parent, false);
            //Set Padding for Expand RecycleView
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
            // Spacer entries take this fixed width instead of the width in the padding layout.
            params.width=paddingWidth;
            v.setLayoutParams(params);
            return new SampleViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull SampleViewHolder holder, int position) {

        Marker sampleData = sampleDataList.get(position);


        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // The number is shown first, and the switch below may hide it again depending on the
            // marker type.
            holder.tvNumber.setText(String.valueOf(sampleData.value));
            holder.tvNumber.setVisibility(View.VISIBLE);

            // All three marks are hidden on each bind, so a recycled view ends up showing at most
            // the one chosen below.
            holder.imgSmall.setVisibility(View.GONE);
            holder.imgMed.setVisibility(View.GONE);
            holder.imgBig.setVisibility(View.GONE);
            // SMALL and MEDIUM show only their image, BIG shows its image and the number, and any
            // other non-NONE type shows only the number.
            switch (sampleData.markerType) {
                case SMALL:
                    holder.imgSmall.setVisibility(View.VISIBLE);
                    holder.tvNumber.setVisibility(View.GONE);
                    break;
                case MEDIUM:
                    holder.imgMed.setVisibility(View.VISIBLE);
                    holder.tvNumber.setVisibility(View.GONE);
                    break;
                case BIG:
                    holder.imgBig.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return sampleDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The spacer decision is made per position, so NONE markers may appear anywhere in the
        // list, not only at the ends.
        if (sampleDataList.get(position).markerType.equals(Constant.MarkerType.NONE)) {
            return VIEW_TYPE_PADDING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public class SampleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNumber;
        public ImageView imgSmall, imgMed, imgBig;

        public SampleViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            imgBig = itemView.findViewById(R.id.bigmarked);
            imgMed = itemView.findViewById(R.id.medium_marked);
            // In a spacer view whose layout lacks these ids, the fields are null; onBindViewHolder
            // touches them only for item views.
            imgSmall = itemView.findViewById(R.id.small_marked);

        }
    }
}

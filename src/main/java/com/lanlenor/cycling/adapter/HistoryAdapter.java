/*
 * Shows recorded cycling trips, one card per CyclingModel, and reports taps back by position
 * through onItemClickListener. onBindViewHolder combines each trip's fields with user details read
 * from MySharedPref: profile image URL, first and last name, and measurement setting. It formats
 * date, distance, duration and calories through Utils helpers and DecimalFormat, and loads both
 * images with Glide. The constructor keeps the caller's list by reference, so later changes to it
 * appear once the caller notifies the adapter.
 */
package com.lanlenor.cycling.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.model.CyclingModel;
import com.lanlenor.cycling.utils.Utils;
import com.lanlenor.libs.Utils.MySharedPref;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * Receives the adapter position of the tapped card, as captured at bind time.
     */
    private final onItemClickListener listener;
    private final ArrayList<CyclingModel> modelArrayList;

    public interface onItemClickListener {
        void onClick(int pos);
    }

    // Constructor of the class
    public HistoryAdapter(Context context, ArrayList<CyclingModel> modelArrayList, onItemClickListener listener) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.listener = listener;
    }

    // View Holder class which
    // extends RecyclerView.ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        // init the item view's
        ImageView tripImage;
        ImageView img_profile;
        private final TextView tvUserName;
        private final TextView tvDate;
        private final TextView tvTripTitle;
        private final TextView tvTotalDistance;
        private final TextView tvTotalDuration;
        private final TextView tvCalories;

        public ViewHolder(View itemView) {
            super(itemView);
            tripImage = itemView.findViewById(R.id.trip_image);
            img_profile = itemView.findViewById(R.id.img_profile);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvDate = itemView.findViewById(R.id.tvTripDate);
            tvTripTitle = itemView.findViewById(R.id.tvTripTitle);
            tvTotalDistance = itemView.findViewById(R.id.Distance);
            tvTotalDuration = itemView.findViewById(R.id.Time);
            tvCalories = itemView.findViewById(R.id.Calories);

        }


    }

    // Override onCreateViewHolder which deals
    // with the inflation of the card layout
    // as an item for the RecyclerView.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_history_list, viewGroup, false);
        return new ViewHolder(view);

    }

    // Override onBindViewHolder which deals
    // with the setting of different data
    // and methods related to clicks on
    // particular items of the RecyclerView.
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        String startDateTime = modelArrayList.get(i).getStartTime();
        if (startDateTime != null) {
            // The start time is split on spaces, and the piece after the first space is taken as
            // the time of day; a value with no space makes dateTime[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] dateTime = startDateTime.split(" ");
            String startTime = dateTime[1].trim();
            // The trip's getDate() value plus a space plus that time is handed to
            // Utils.dateFormatChange for display.
            viewHolder.tvDate.setText(Utils.dateFormatChange(modelArrayList.get(i).getDate() + " " + startTime));
        }
        // When the title is null, the view keeps whatever text it already had, which may come from
        // a recycled row.
        if (modelArrayList.get(i).getTripTitle() != null) {
            viewHolder.tvTripTitle.setText(modelArrayList.get(i).getTripTitle());
        }
        // Every row loads the same user profile image, taken from the IMAGEURL preference.
        Glide.with(context).load(MySharedPref.getString(context, "IMAGEURL", "")).into(viewHolder.img_profile);
        // The app logo is shown while the trip image loads, with centerCrop filling the card's
        // image view.
        Glide.with(context).load(modelArrayList.get(i).getTripImage()).centerCrop().placeholder(context.getResources().getDrawable(R.drawable.app_logo)).into(viewHolder.tripImage);
        // The user's full name is built from the F_NAME and L_NAME preferences joined by a single
        // space.
        viewHolder.tvUserName.setText(MySharedPref.getString(context, "F_NAME", "") + " " + MySharedPref.getString(context, "L_NAME", ""));
        if (modelArrayList.get(i).getDistance() != null)
            viewHolder.tvTotalDistance.setText(Utils.ConvertDistance(modelArrayList.get(i).getDistance(), MySharedPref.getInt(context, "measurementType", 3)));
        if (modelArrayList.get(i).getDuration() != null) {
            // Duration is stored as a string of seconds; a non-integer string makes parseInt throw
            // NumberFormatException, and an empty formatted result leaves the text unchanged.
            if (!Utils.secondToTime(Integer.parseInt(modelArrayList.get(i).getDuration())).isEmpty()) {
                viewHolder.tvTotalDuration.setText(Utils.secondToTime(Integer.parseInt(modelArrayList.get(i).getDuration())));
            }
        } else {
            // The zero-time string resource is shown only when the duration is null.
            viewHolder.tvTotalDuration.setText(context.getResources().getString(R.string._00_00_00));
        }
        if (modelArrayList.get(i).getCalories() != null) {
            // Two-decimal formatting plus the kcal suffix, for example 123.456 becomes "123.46"
            // followed by the kcal string.
            viewHolder.tvCalories.setText(new DecimalFormat("0.00").format(modelArrayList.get(i).getCalories()) + context.getResources().getString(R.string.kcal));
        }


        // The lambda captures i, so a tap reports the position the row had when it was last bound.
        viewHolder.itemView.setOnClickListener(view -> listener.onClick(i));

    }

    // Override getItemCount which Returns
    // the length of the RecyclerView.
    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than throwing.
        return modelArrayList != null ? modelArrayList.size() : 0;
    }

}

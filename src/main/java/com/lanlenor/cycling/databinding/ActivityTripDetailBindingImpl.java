/*
 * Builds the activity_trip_detail binding by position. A static table gives each view id a slot
 * number, mapBindings walks the inflated tree once to fill an array of those slots, and the
 * private constructor passes the slots to the superclass in its parameter order. Construction ends
 * by recording the binding on the root and setting the dirty flag so a rebind is scheduled. No
 * variables or observed fields are handled, so executeBindings only clears the flag and never
 * writes to a view.
 */
package com.lanlenor.cycling.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.cycling.R;

public class ActivityTripDetailBindingImpl extends ActivityTripDetailBinding  {

    /**
     * Null because no included layouts are mapped, so mapBindings only looks for the ids in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 35, with slot 0 kept for the root view, which is why the array size
        // handed to mapBindings is 36. A new view id needs a new slot and a larger size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_share, 1);
        sViewsWithIds.put(R.id.releivQuoteShimmer, 2);
        sViewsWithIds.put(R.id.trip_shareimage, 3);
        sViewsWithIds.put(R.id.img_profile, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.share_duration, 6);
        sViewsWithIds.put(R.id.share_distance, 7);
        sViewsWithIds.put(R.id.share_calories, 8);
        sViewsWithIds.put(R.id.relaive_share_map, 9);
        sViewsWithIds.put(R.id.share_map_view, 10);
        sViewsWithIds.put(R.id.layout_detail_main, 11);
        sViewsWithIds.put(R.id.trip_image, 12);
        sViewsWithIds.put(R.id.img_share, 13);
        sViewsWithIds.put(R.id.trip_date, 14);
        sViewsWithIds.put(R.id.trip_title, 15);
        sViewsWithIds.put(R.id.trip_description, 16);
        sViewsWithIds.put(R.id.rating, 17);
        sViewsWithIds.put(R.id.layout_detail, 18);
        sViewsWithIds.put(R.id.tvTotalDuration, 19);
        sViewsWithIds.put(R.id.TotalDuration, 20);
        sViewsWithIds.put(R.id.tvStartTime, 21);
        sViewsWithIds.put(R.id.avgSpeed, 22);
        sViewsWithIds.put(R.id.tvTotalDistance, 23);
        sViewsWithIds.put(R.id.TotalDistance, 24);
        sViewsWithIds.put(R.id.tvMaxSpeed, 25);
        sViewsWithIds.put(R.id.MaxSpeed, 26);
        sViewsWithIds.put(R.id.tvCalories, 27);
        sViewsWithIds.put(R.id.Calories, 28);
        sViewsWithIds.put(R.id.tvAvgPace, 29);
        sViewsWithIds.put(R.id.AvgPace, 30);
        sViewsWithIds.put(R.id.card_map, 31);
        sViewsWithIds.put(R.id.mapView, 32);
        sViewsWithIds.put(R.id.share, 33);
        sViewsWithIds.put(R.id.imgZoom, 34);
        sViewsWithIds.put(R.id.img_back, 35);
    }
    /**
     * The root RelativeLayout taken from slot 0; it has no public field and is kept here so its
     * tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTripDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the Object[] of views before the private constructor runs, so every
        // view is known when the superclass constructor is called.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityTripDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so no observable is ever registered. The arguments follow
        // the superclass parameter order, not slot order: AvgPace comes first and R.id.AvgPace
        // maps to slot 30, so the first argument is bindings[30]. A view of another class fails
        // its cast with ClassCastException, and an id absent from the layout leaves its slot null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (com.lanlenor.cycling.utils.RoundedImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.gms.maps.MapView) bindings[32]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[17]
            , (com.lanlenor.cycling.utils.SquareRelativeLayout) bindings[9]
            , (com.lanlenor.cycling.utils.SquareRelativeLayout) bindings[2]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.gms.maps.MapView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then records this binding
        // on root so DataBindingUtil.getBinding(root) can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, since it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags starts with every bit set and is narrowed here to bit 0. All reads and
        // writes of it happen under this object's lock, so a rebind running on another thread sees
        // a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings first clears mDirtyFlags, and again
        // after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, matching the zero local fields passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind: no view is written, so view content comes from
        // the layout or from code that sets it through the public fields.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

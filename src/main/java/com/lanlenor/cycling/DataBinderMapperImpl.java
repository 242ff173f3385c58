package com.lanlenor.cycling;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.cycling.databinding.ActivityTripDetailBindingImpl;
import com.lanlenor.cycling.databinding.DialogSaveDataBindingImpl;
import com.lanlenor.cycling.databinding.FragmentProfileBindingImpl;

/**
 * Maps the three bound layouts (root tag "layout/NAME_0") to their checked-in bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_trip_detail) return new ActivityTripDetailBindingImpl(component, view);
        if (layoutId == R.layout.dialog_save_data) return new DialogSaveDataBindingImpl(component, view);
        if (layoutId == R.layout.fragment_profile) return new FragmentProfileBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag) {
            case "layout/activity_trip_detail_0":
                return R.layout.activity_trip_detail;
            case "layout/dialog_save_data_0":
                return R.layout.dialog_save_data;
            case "layout/fragment_profile_0":
                return R.layout.fragment_profile;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

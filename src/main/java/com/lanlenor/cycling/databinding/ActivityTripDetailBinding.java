/*
 * Gives typed access to the views of the activity_trip_detail layout, with one public final field
 * per view, each set once by the constructor and never reassigned. Instances come only from the
 * static inflate and bind methods. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and call the overload that takes the component as Object.
 * That overload passes R.layout.activity_trip_detail to ViewDataBinding, which inflates or maps
 * the layout and builds the concrete subclass. Code holding the binding then reads views through
 * the fields instead of looking them up by id.
 */
package com.lanlenor.cycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.utils.RoundedImageView;
import com.lanlenor.cycling.utils.SquareRelativeLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Abstract so that ViewDataBinding can return the subclass that maps view ids into these fields,
 * while callers depend only on this type.
 */
public abstract class ActivityTripDetailBinding extends ViewDataBinding {
  /**
   * The fields are in character order of their names, capitalised names first, so AvgPace leads
   * and userName ends. The constructor takes its views in the same order, and a subclass passes
   * them by position. A new view therefore needs a field, a parameter and an assignment at the
   * same place in all three lists.
   */
  @NonNull
  public final TextView AvgPace;

  @NonNull
  public final TextView Calories;

  @NonNull
  public final TextView MaxSpeed;

  @NonNull
  public final TextView TotalDistance;

  @NonNull
  public final TextView TotalDuration;

  @NonNull
  public final TextView avgSpeed;

  @NonNull
  public final CardView cardMap;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as the app's RoundedImageView, so the view with this id in the layout must be that class
   * or a subclass of it; otherwise the cast made while building the binding throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView imgProfile;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgZoom;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final ConstraintLayout layoutDetailMain;

  @NonNull
  public final ConstraintLayout layoutShare;

  /**
   * One of two MapView fields, the other being shareMapView. A MapView needs its host's lifecycle
   * calls forwarded to it, and this binding forwards none.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatRatingBar rating;

  @NonNull
  public final SquareRelativeLayout relaiveShareMap;

  @NonNull
  public final SquareRelativeLayout releivQuoteShimmer;

  @NonNull
  public final ExtendedFloatingActionButton share;

  @NonNull
  public final TextView shareCalories;

  @NonNull
  public final TextView shareDistance;

  @NonNull
  public final TextView shareDuration;

  @NonNull
  public final MapView shareMapView;

  @NonNull
  public final TextView tripDate;

  @NonNull
  public final TextView tripDescription;

  @NonNull
  public final ImageView tripImage;

  @NonNull
  public final ImageView tripShareimage;

  @NonNull
  public final TextView tripTitle;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView userName;

  protected ActivityTripDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView AvgPace, TextView Calories, TextView MaxSpeed, TextView TotalDistance,
      TextView TotalDuration, TextView avgSpeed, CardView cardMap, ImageView imgBack,
      RoundedImageView imgProfile, ImageView imgShare, ImageView imgZoom, LinearLayout layoutDetail,
      ConstraintLayout layoutDetailMain, ConstraintLayout layoutShare, MapView mapView,
      AppCompatRatingBar rating, SquareRelativeLayout relaiveShareMap,
      SquareRelativeLayout releivQuoteShimmer, ExtendedFloatingActionButton share,
      TextView shareCalories, TextView shareDistance, TextView shareDuration, MapView shareMapView,
      TextView tripDate, TextView tripDescription, ImageView tripImage, ImageView tripShareimage,
      TextView tripTitle, TextView tvAvgPace, TextView tvCalories, TextView tvMaxSpeed,
      TextView tvStartTime, TextView tvTotalDistance, TextView tvTotalDuration, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AvgPace = AvgPace;
    this.Calories = Calories;
    this.MaxSpeed = MaxSpeed;
    this.TotalDistance = TotalDistance;
    this.TotalDuration = TotalDuration;
    this.avgSpeed = avgSpeed;
    this.cardMap = cardMap;
    this.imgBack = imgBack;
    this.imgProfile = imgProfile;
    this.imgShare = imgShare;
    this.imgZoom = imgZoom;
    this.layoutDetail = layoutDetail;
    this.layoutDetailMain = layoutDetailMain;
    this.layoutShare = layoutShare;
    this.mapView = mapView;
    this.rating = rating;
    this.relaiveShareMap = relaiveShareMap;
    this.releivQuoteShimmer = releivQuoteShimmer;
    this.share = share;
    this.shareCalories = shareCalories;
    this.shareDistance = shareDistance;
    this.shareDuration = shareDuration;
    this.shareMapView = shareMapView;
    this.tripDate = tripDate;
    this.tripDescription = tripDescription;
    this.tripImage = tripImage;
    this.tripShareimage = tripShareimage;
    this.tripTitle = tripTitle;
    this.tvAvgPace = tvAvgPace;
    this.tvCalories = tvCalories;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvStartTime = tvStartTime;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDuration = tvTotalDuration;
    this.userName = userName;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters. The default component is null unless the app has set one with
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ActivityTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   *       DataBindingComponent) instead.
   */
  @Deprecated
  @NonNull
  public static ActivityTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflating overload ends here or in the two-argument deprecated form. inflateInternal
    // inflates the layout id through DataBindingUtil and returns the binding built for it, typed
    // by the explicit type argument.
    return ViewDataBinding.<ActivityTripDetailBinding>inflateInternal(inflater, R.layout.activity_trip_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout parameters apply; the
   * caller attaches getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   *       DataBindingComponent) instead.
   */
  @Deprecated
  @NonNull
  public static ActivityTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTripDetailBinding>inflateInternal(inflater, R.layout.activity_trip_detail, null, false, component);
  }

  /**
   * For a view already inflated from activity_trip_detail; the layout id passed along decides
   * which binding class is built for it.
   */
  public static ActivityTripDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent) instead.
   */
  @Deprecated
  public static ActivityTripDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a plain ViewDataBinding, so this cast throws ClassCastException
    // if the lookup builds a binding of another class.
    return (ActivityTripDetailBinding)bind(component, view, R.layout.activity_trip_detail);
  }
}

/*
 * Gives typed access to the views of the fragment_profile layout, with one public final field per
 * view, each set once by the constructor. Instances come from the static inflate and bind methods.
 * Overloads without a component supply DataBindingUtil.getDefaultComponent() and call those taking
 * it as Object. Those pass R.layout.fragment_profile to ViewDataBinding, which inflates or maps
 * the layout and builds the concrete subclass that fills the fields.
 */
package com.lanlenor.cycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.cycling.R;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Abstract so ViewDataBinding can return the subclass that maps view ids into these fields;
 * callers depend only on this type.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Fields, constructor parameters and assignments follow character order of the names, capitals
   * before lower case, so etUserName sorts ahead of etfName because U precedes f. A subclass
   * passes views by position, so a new view goes in at the same place in all three lists.
   */
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etChangePass;

  @NonNull
  public final EditText etUserBirthDate;

  @NonNull
  public final EditText etUserCountry;

  @NonNull
  public final EditText etUserEmail;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etfName;

  @NonNull
  public final EditText etlName;

  @NonNull
  public final TextView female;

  /**
   * imgPlus and imgProfile share the third-party CircularImageView type, so the views with these
   * ids in the layout must be of that class, or the cast made while building the binding fails.
   */
  @NonNull
  public final CircularImageView imgPlus;

  @NonNull
  public final CircularImageView imgProfile;

  @NonNull
  public final RelativeLayout ivUser;

  @NonNull
  public final LinearLayout llBirth;

  @NonNull
  public final LinearLayout llChangePass;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llFName;

  /**
   * Typed as ConstraintLayout, unlike the LinearLayout ll fields, so casting it to LinearLayout
   * would fail.
   */
  @NonNull
  public final ConstraintLayout llGender;

  @NonNull
  public final LinearLayout llLName;

  @NonNull
  public final LinearLayout llUserEmail;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final TextView male;

  /**
   * A RecyclerView shows nothing until it has a LayoutManager and an adapter. This class sets
   * neither, so the code using the binding must.
   */
  @NonNull
  public final RecyclerView recyclerViewDay2;

  @NonNull
  public final RecyclerView rvAge;

  /**
   * No adapter is set here; any entries come from the layout or from the caller.
   */
  @NonNull
  public final Spinner spCountry;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextInputLayout txtUserCountry;

  @NonNull
  public final TextInputLayout txtUserEmail;

  @NonNull
  public final TextInputLayout txtUserName;

  @NonNull
  public final TextInputLayout txtUserbirthDate;

  @NonNull
  public final TextInputLayout txtfName;

  @NonNull
  public final TextInputLayout txtlName;

  /**
   * The views are stored as given without null checks, and _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpdate, EditText etChangePass, EditText etUserBirthDate, EditText etUserCountry,
      EditText etUserEmail, EditText etUserName, EditText etfName, EditText etlName,
      TextView female, CircularImageView imgPlus, CircularImageView imgProfile,
      RelativeLayout ivUser, LinearLayout llBirth, LinearLayout llChangePass,
      LinearLayout llCountry, LinearLayout llFName, ConstraintLayout llGender,
      LinearLayout llLName, LinearLayout llUserEmail, LinearLayout llUserName, TextView male,
      RecyclerView recyclerViewDay2, RecyclerView rvAge, Spinner spCountry, TextView textView3,
      TextView textView4, TextInputLayout txtUserCountry, TextInputLayout txtUserEmail,
      TextInputLayout txtUserName, TextInputLayout txtUserbirthDate, TextInputLayout txtfName,
      TextInputLayout txtlName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.etChangePass = etChangePass;
    this.etUserBirthDate = etUserBirthDate;
    this.etUserCountry = etUserCountry;
    this.etUserEmail = etUserEmail;
    this.etUserName = etUserName;
    this.etfName = etfName;
    this.etlName = etlName;
    this.female = female;
    this.imgPlus = imgPlus;
    this.imgProfile = imgProfile;
    this.ivUser = ivUser;
    this.llBirth = llBirth;
    this.llChangePass = llChangePass;
    this.llCountry = llCountry;
    this.llFName = llFName;
    this.llGender = llGender;
    this.llLName = llLName;
    this.llUserEmail = llUserEmail;
    this.llUserName = llUserName;
    this.male = male;
    this.recyclerViewDay2 = recyclerViewDay2;
    this.rvAge = rvAge;
    this.spCountry = spCountry;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.txtUserCountry = txtUserCountry;
    this.txtUserEmail = txtUserEmail;
    this.txtUserName = txtUserName;
    this.txtUserbirthDate = txtUserbirthDate;
    this.txtfName = txtfName;
    this.txtlName = txtlName;
  }

  /**
   * root is nullable here; with a null root, LayoutInflater ignores attachToRoot and returns the
   * tree detached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflating path ends here or in the two-argument deprecated form. inflateInternal
    // inflates the layout id through DataBindingUtil and returns the binding built for it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout parameters apply; the
   * caller places getRoot() itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * For a view already inflated from fragment_profile; the layout id passed along picks the
   * binding class built for it.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent) instead.
   */
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast throws ClassCastException if
    // another binding class comes back.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}

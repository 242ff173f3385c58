/*
 * Gives typed access to the views of the dialog_save_data layout, with one public final field per
 * view, each set once by the constructor. Instances come from the static inflate and bind methods.
 * The overloads without a component supply DataBindingUtil.getDefaultComponent() and call the ones
 * taking the component as Object. Those pass R.layout.dialog_save_data to ViewDataBinding, which
 * inflates or maps the layout and builds the concrete subclass.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.cycling.R;

public abstract class DialogSaveDataBinding extends ViewDataBinding {
  /**
   * Fields, constructor parameters and assignments share one order, by character order of the
   * names, and a subclass passes views by position. A new view therefore goes in at the same place
   * in all three lists.
   */
  @NonNull
  public final AppCompatButton btnContinue1;

  @NonNull
  public final AppCompatButton btnContinue2;

  @NonNull
  public final AppCompatButton btnContinue3;

  @NonNull
  public final AppCompatButton btnContinueDone;

  @NonNull
  public final AppCompatEditText edtDescription;

  @NonNull
  public final AppCompatEditText edtTripName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutStep1;

  @NonNull
  public final LinearLayout layoutStep2;

  @NonNull
  public final LinearLayout layoutStep3;

  @NonNull
  public final ConstraintLayout layoutStep4;

  /**
   * Holds the layout's root view, the same object getRoot() returns, since the subclass fills it
   * from slot 0.
   */
  @NonNull
  public final LinearLayout login;

  @NonNull
  public final AppCompatRatingBar rating;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView step4;

  @NonNull
  public final TextView textView2;

  /**
   * view1 to view3 are typed only as View, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Stores each view as given with no null check; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DialogSaveDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnContinue1, AppCompatButton btnContinue2, AppCompatButton btnContinue3,
      AppCompatButton btnContinueDone, AppCompatEditText edtDescription,
      AppCompatEditText edtTripName, ImageView image, LinearLayout layoutStep1,
      LinearLayout layoutStep2, LinearLayout layoutStep3, ConstraintLayout layoutStep4,
      LinearLayout login, AppCompatRatingBar rating, TextView step1, TextView step2, TextView step3,
      TextView step4, TextView textView2, View view1, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue1 = btnContinue1;
    this.btnContinue2 = btnContinue2;
    this.btnContinue3 = btnContinue3;
    this.btnContinueDone = btnContinueDone;
    this.edtDescription = edtDescription;
    this.edtTripName = edtTripName;
    this.image = image;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.layoutStep3 = layoutStep3;
    this.layoutStep4 = layoutStep4;
    this.login = login;
    this.rating = rating;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.textView2 = textView2;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * root must be non-null here, although the overload it calls accepts null. With attachToRoot
   * true the tree is added to root; with false, root is used only for layout parameters.
   */
  @NonNull
  public static DialogSaveDataBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogSaveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated forms end in inflateInternal, which inflates the layout id through
    // DataBindingUtil and returns the binding built for it.
    return ViewDataBinding.<DialogSaveDataBinding>inflateInternal(inflater, R.layout.dialog_save_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: nothing is attached and no parent layout parameters apply, so the
   * caller adds getRoot() where it is needed.
   */
  @NonNull
  public static DialogSaveDataBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogSaveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSaveDataBinding>inflateInternal(inflater, R.layout.dialog_save_data, null, false, component);
  }

  /**
   * For a view already inflated from dialog_save_data; the layout id passed along picks the
   * binding class that is built.
   */
  public static DialogSaveDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent) instead.
   */
  @Deprecated
  public static DialogSaveDataBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast throws ClassCastException if
    // another binding class comes back.
    return (DialogSaveDataBinding)bind(component, view, R.layout.dialog_save_data);
  }
}

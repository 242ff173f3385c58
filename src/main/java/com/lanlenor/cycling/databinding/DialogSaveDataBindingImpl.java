/*
 * Builds the dialog_save_data binding by position. sViewsWithIds gives each view id a slot,
 * mapBindings fills an array of 21 views from the inflated tree, and the private constructor hands
 * them to the superclass in parameter order. The binding is then recorded on the root and marked
 * dirty; with no variables or observed fields, executeBindings only clears that flag.
 */
package com.lanlenor.cycling.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.cycling.R;

public class DialogSaveDataBindingImpl extends DialogSaveDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 20 are listed here and slot 0 holds the root, hence the size 21 passed to
        // mapBindings. A new id needs a new slot and a larger size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.step_1, 1);
        sViewsWithIds.put(R.id.view_1, 2);
        sViewsWithIds.put(R.id.step_2, 3);
        sViewsWithIds.put(R.id.view_2, 4);
        sViewsWithIds.put(R.id.step_3, 5);
        sViewsWithIds.put(R.id.view_3, 6);
        sViewsWithIds.put(R.id.step_4, 7);
        sViewsWithIds.put(R.id.layout_step_1, 8);
        sViewsWithIds.put(R.id.rating, 9);
        sViewsWithIds.put(R.id.btn_continue_1, 10);
        sViewsWithIds.put(R.id.layout_step_2, 11);
        sViewsWithIds.put(R.id.image, 12);
        sViewsWithIds.put(R.id.btn_continue_2, 13);
        sViewsWithIds.put(R.id.layout_step_3, 14);
        sViewsWithIds.put(R.id.edt_trip_name, 15);
        sViewsWithIds.put(R.id.btn_continue_3, 16);
        sViewsWithIds.put(R.id.layout_step_4, 17);
        sViewsWithIds.put(R.id.textView2, 18);
        sViewsWithIds.put(R.id.edt_description, 19);
        sViewsWithIds.put(R.id.btn_continue_done, 20);
    }

    public DialogSaveDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built before the private constructor runs, so all views are available for
        // the superclass call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogSaveDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: btnContinue1 comes first and
        // R.id.btn_continue_1 maps to slot 10, so the first argument is bindings[10]. A view of
        // the wrong class fails its cast, and an id missing from the layout leaves its slot null.
        // Zero local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[19]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // login is bindings[0], the root, so its tag is cleared here. setRootTag then records this
        // binding on root for DataBindingUtil.getBinding.
        this.login.setTag(null);
        setRootTag(root);
        // Called last so that the rebind it schedules sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Narrows the all-bits-set starting value of mDirtyFlags to bit 0. The lock keeps this
        // write consistent with hasPendingBindings and executeBindings on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings first runs, and again after each invalidateAll.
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
        // False for every field, matching the zero local fields given to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the flag; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

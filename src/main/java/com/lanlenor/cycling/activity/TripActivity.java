/*
 * Shows the trip layout and, as soon as it is created, a dialog built from dialog_save_data that
 * fills 90 percent of the screen on a transparent background and cannot be cancelled by back or
 * outside touch. A second builder places the same layout at the bottom of the screen through the
 * activity's window attributes.
 */
package com.lanlenor.cycling.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.cycling.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class TripActivity extends AppCompatActivity {
    private static final String TAG = "TripActivity";
    BottomSheetBehavior behavior;
    Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        mcontext = this;

        showDialogbox();

    }

    /**
     * Changes the activity's window attributes, not the dialog's: bottom-center gravity raised by
     * 100 pixels, with dimming behind cleared, then shows a non-cancelable dialog.
     */
    private void openDialog(){
        final Dialog dialog = new Dialog(mcontext);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

         wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
         wlp.y=100;   //y position

         window.setAttributes(wlp);
         window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(R.layout.dialog_save_data);

        dialog.show();

    }

    private void showDialogbox() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Casting truncates the scaled size: a 1080-pixel-wide screen gives 1080 × 0.90 = 972
        // pixels.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
        dialog.getWindow().setLayout(width, height);
        // With cancel disabled, the back key does not close it, and no code in this class
        // dismisses it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_save_data);

        // A transparent window background leaves only the layout's own drawing visible inside the
        // 90 percent area.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

         dialog.show();
    }
}

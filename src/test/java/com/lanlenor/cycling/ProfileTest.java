/*
 * Tests the profile tab, the password change and the profile picture against the local ApiServer.
 * The profile tests put fields into server.user, select tab 3 of the main screen and wait until
 * the form shows them, then edit the form and check what both the server and the shared
 * preferences hold. The password test reaches its screen from settings and reads the password the
 * server received. The picture test walks the chain of screens: the badge starts Dexter's
 * permission screen, granting makes the main screen start the cropper, the cropper starts a
 * picker, and each result is handed back with receiveResult.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.DexterActivity;
import com.lanlenor.cycling.activity.ChangePasswordActivity;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.SettingsActivity;
import com.lanlenor.libs.Utils.MySharedPref;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Reads an EditText's current text; the cast fails if the id belongs to another view type.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileTabShowsTheServersProfileAndUpdatesIt() throws Exception {
        ApiServer server = Host.fresh();
        String[][] profile = {{"name", "ann"}, {"fname", "Ann"}, {"lname", "Lee"}, {"email", "ann@example.com"},
                {"birthdate", "1990-05-20"}, {"age", "36"}, {"gender", "Female"}, {"country", "France"}};
        // Each pair becomes a string property of the user the server returns, so the form can be
        // checked field by field.
        for (String[] field : profile) server.user.addProperty(field[0], field[1]);
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // The profile form is only there after tab 3 is selected and only filled once the server
        // answers, so the wait checks for the view before reading it.
        Host.await(() -> main.findViewById(R.id.etfName) != null && text(main, R.id.etfName).equals("Ann"));
        assertEquals("ann", text(main, R.id.etUserName));
        assertEquals("Lee", text(main, R.id.etlName));
        assertEquals("ann@example.com", text(main, R.id.etUserEmail));
        // The server's year-first 1990-05-20 is shown month first as 05-20-1990.
        assertEquals("05-20-1990", text(main, R.id.etUserBirthDate));
        Spinner countries = main.findViewById(R.id.spCountry);
        assertEquals(Host.country(countries, "France"), countries.getSelectedItemPosition());

        ((EditText) main.findViewById(R.id.etUserName)).setText("annie");
        countries.setSelection(Host.country(countries, "United Kingdom"));
        // Idling lets the spinner's selection listener run before the update button reads the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnUpdate).performClick();
        // Only name and country were edited; the checks below show the birthdate goes back
        // year-first and the age is sent unchanged.
        Host.await(() -> server.user.get("name").getAsString().equals("annie"));
        assertEquals("United Kingdom", server.user.get("country").getAsString());
        assertEquals("1990-05-20", server.user.get("birthdate").getAsString());
        assertEquals("36", server.user.get("age").getAsString());
        // The new name is also written to shared preferences, after the server call, hence a
        // second wait.
        Host.await(() -> MySharedPref.getString(main, "NAME", "").equals("annie"));
        assertEquals("36", MySharedPref.getString(main, "age", ""));
    }

    @Test
    public void aProfileWithoutAgeOrBirthdateKeepsTheStoredAge() throws Exception {
        ApiServer server = Host.fresh();
        server.user.addProperty("fname", "Ann");
        // A stored age of 30 is set before the screen opens; the server's profile then has a first
        // name but neither age nor birthdate.
        MySharedPref.setString(RuntimeEnvironment.getApplication(), "age", "30");
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        Host.await(() -> main.findViewById(R.id.etfName) != null && text(main, R.id.etfName).equals("Ann"));
        // Loading that profile leaves the stored age at 30 instead of clearing or recomputing it.
        assertEquals("30", MySharedPref.getString(main, "age", ""));
    }

    /**
     * Goes from settings to the password screen with the intent settings started, enters the
     * password and presses the button; the screen is returned so a test can wait for it to finish.
     */
    private ChangePasswordActivity changePassword(String password) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_change_pass).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.etNewPassword)).setText(password);
        change.findViewById(R.id.btnChangePassword).performClick();
        return change;
    }

    @Test
    public void changePasswordSendsTheNewPasswordAndCloses() throws Exception {
        ApiServer server = Host.fresh();
        ChangePasswordActivity change = changePassword("s3cret");
        // The screen finishes only after the change has gone through, so once it does the server
        // holds the new password.
        Host.await(change::isFinishing);
        assertEquals("s3cret", server.password);
    }

    /**
     * Native graphics make the 4 by 4 PNG a real image, so the profile can decode it into a
     * drawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsShownOnTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // This small PNG in the cache directory is the file the picker will return.
        File picture = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        View badge = main.findViewById(R.id.img_plus);
        ImageView shown = main.findViewById(R.id.img_profile);
        assertEquals(shown.getRight(), badge.getRight()); // on the picture's corner
        assertEquals(shown.getBottom(), badge.getBottom());
        badge.performClick();
        // The badge starts the permission screen through the application, so its intent is read
        // from the application's shadow; resolveActivity confirms Dexter's screen is declared.
        Intent toDexter = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(toDexter, 0));
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, toDexter).setup().get();
        // Dexter asks for two permissions; both are granted in the shadow and then reported as
        // granted, one result per permission in the same order.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Once the permissions are granted, the main screen starts the cropper for a result.
        Intent toCropper = shadowOf(main).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper).setup().get();
        // The cropper first starts a picker; answering it with the PNG's file URI gives the
        // cropper its image.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The cropper's result code and intent go back to the main screen under the intent it was
        // started with, which sets the profile image.
        shadowOf(main).receiveResult(toCropper, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The picture is not shown at once, so the test waits for a drawable.
        Host.await(() -> shown.getDrawable() != null);
    }
}

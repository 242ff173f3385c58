package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.lanlenor.cycling.activity.ChangePasswordActivity;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.SettingsActivity;
import com.lanlenor.libs.Utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileTabShowsTheServersProfileAndUpdatesIt() throws Exception {
        ApiServer server = Host.fresh();
        String[][] profile = {{"name", "ann"}, {"fname", "Ann"}, {"lname", "Lee"}, {"email", "ann@example.com"},
                {"birthdate", "1990-05-20"}, {"age", "36"}, {"gender", "Female"}, {"country", "France"}};
        for (String[] field : profile) server.user.addProperty(field[0], field[1]);
        Host.bindMyService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        Host.await(() -> main.findViewById(R.id.etfName) != null && text(main, R.id.etfName).equals("Ann"));
        assertEquals("ann", text(main, R.id.etUserName));
        assertEquals("Lee", text(main, R.id.etlName));
        assertEquals("ann@example.com", text(main, R.id.etUserEmail));
        assertEquals("05-20-1990", text(main, R.id.etUserBirthDate));
        Spinner countries = main.findViewById(R.id.spCountry);
        assertEquals(4, countries.getSelectedItemPosition());

        ((EditText) main.findViewById(R.id.etUserName)).setText("annie");
        countries.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnUpdate).performClick();
        Host.await(() -> server.user.get("name").getAsString().equals("annie"));
        assertEquals("United Kingdom", server.user.get("country").getAsString());
        assertEquals("1990-05-20", server.user.get("birthdate").getAsString());
        assertEquals("36", server.user.get("age").getAsString());
        Host.await(() -> MySharedPref.getString(main, "NAME", "").equals("annie"));
        assertEquals("36", MySharedPref.getString(main, "age", ""));
    }

    private ChangePasswordActivity changePassword(String password, String confirmation) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_change_pass).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) change.findViewById(R.id.etConfirmPassword)).setText(confirmation);
        change.findViewById(R.id.btnChangePassword).performClick();
        return change;
    }

    @Test
    public void changePasswordSendsTheNewPasswordAndCloses() throws Exception {
        ApiServer server = Host.fresh();
        ChangePasswordActivity change = changePassword("s3cret", "s3cret");
        Host.await(change::isFinishing);
        assertEquals("s3cret", server.password);
    }

    @Test
    public void changePasswordRefusesTwoDifferentPasswords() throws Exception {
        ApiServer server = Host.fresh();
        ChangePasswordActivity change = changePassword("s3cret", "secret");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The passwords do not match", ((TextInputLayout) change.findViewById(R.id.txtConfirmPassword)).getError().toString());
        assertFalse(change.isFinishing());
        assertTrue(server.password.isEmpty());
    }
}

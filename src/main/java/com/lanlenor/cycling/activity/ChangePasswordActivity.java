package com.lanlenor.cycling.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.lanlenor.cycling.R;
import com.lanlenor.cycling.utils.Constant;
import com.lanlenor.cycling.utils.MyURLs;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A new password, sent through the profile update; the screen closes once the
 * server has taken it.
 */
public class ChangePasswordActivity extends AppCompatActivity implements CompleteTaskListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findViewById(R.id.btnChangePassword).setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        String password = ((EditText) findViewById(R.id.etNewPassword)).getText().toString();
        TextInputLayout newPassword = findViewById(R.id.txtNewPassword);
        newPassword.setError(password.isEmpty() ? getString(R.string.enter_new_password) : null);
        if (password.isEmpty()) return;
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + MySharedPref.getString(this, "TOKEN", ""));
        headers.put("Accept", "application/x.ls.v1+json");
        params.put(Constant.PASSWORD, password);
        new Api(this, MyURLs.updateProfile_url, params, new HashMap<>(), this, Constant.UPDATEPROFILE,
                com.lanlenor.libs.Utils.Constant.POST_TYPE.POST_WITH_IMAGE, 15L, headers, new HashMap<>());
    }

    @Override
    public void completeTask(String result, int responseCode) {
        try {
            JSONObject answer;
            try {
                answer = new JSONObject(Utils.Companion.unzipString(result));
            } catch (Exception e) {
                answer = new JSONObject(result);
            }
            Toast.makeText(this, answer.getString("message"), Toast.LENGTH_SHORT).show();
            if (answer.getBoolean("success")) finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

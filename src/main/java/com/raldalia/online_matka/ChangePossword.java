/*
 * Change-password screen. A button click checks both fields, adds old_pass and new_pass to the
 * userRequest body, and sends it with apichangepassword. The screen closes only from the success
 * lambda, after the server's msg is shown.
 */
package com.raldalia.online_matka;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

/**
 * Changes the password: the old one must be right.
 */
public class ChangePossword extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        View kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        EditText edtoldpass = findViewById(R.id.edtoldpass);
        EditText edtnewpass = findViewById(R.id.edtnewpass);
        findViewById(R.id.btnsave).setOnClickListener(v -> {
            // Only emptiness is checked; both passwords are sent exactly as typed, leading or
            // trailing spaces included.
            if (edtoldpass.getText().toString().isEmpty() || edtnewpass.getText().toString().isEmpty()) {
                Utility.snackbar(kaallynmtkbacklayout, "Enter old and new password");
                return;
            }
            JsonObject object = userRequest();
            object.addProperty("old_pass", edtoldpass.getText().toString());
            object.addProperty("new_pass", edtnewpass.getText().toString());
            Utility.enqueue(ApiClient.getClient().apichangepassword(object), kaallynmtkbacklayout, answer -> {
                Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            });
        });
    }
}

/*
 * Reads the registration form and rejects it unless every field is filled, the mobile has ten
 * characters and the PIN has four. It then asks the server to send an OTP to that mobile. On a
 * "true" answer, every entered value and the returned "otp" go to OtpActivity as extras. Nothing
 * is registered or stored on this screen.
 */
package com.raldalia.online_matka;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.Utility;

/**
 * Registration form. The details are checked here, an OTP is asked for the mobile, and
 * OtpActivity registers the user with them.
 */
public class SignInActivity extends BaseActivity {
    EditText edtname, edtemail, edtmobile, edtpassword, edtpin;
    RelativeLayout relative_kaallynmtk_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        edtname = findViewById(R.id.edtname);
        edtemail = findViewById(R.id.edtemail);
        edtmobile = findViewById(R.id.edtmobile);
        edtpassword = findViewById(R.id.edtpassword);
        edtpin = findViewById(R.id.edtpin);
        relative_kaallynmtk_layout = findViewById(R.id.relative_kaallynmtk_layout);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnregister).setOnClickListener(v -> register());
    }

    private void register() {
        // Name, email and mobile are trimmed, but the password and PIN are passed on exactly as
        // typed, spaces included.
        String name = edtname.getText().toString().trim();
        String email = edtemail.getText().toString().trim();
        String mobile = edtmobile.getText().toString().trim();
        String pass = edtpassword.getText().toString();
        String pin = edtpin.getText().toString();
        // The checks run in order and only the first failure is shown; for example, an empty name
        // with a nine-digit mobile reports "Enter all details".
        if (name.isEmpty() || email.isEmpty() || mobile.isEmpty() || pass.isEmpty() || pin.isEmpty()) {
            Utility.snackbar(relative_kaallynmtk_layout, "Enter all details");
        } else if (mobile.length() != 10) {
            Utility.snackbar(relative_kaallynmtk_layout, "Enter your vaild Mobile Number");
        } else if (pin.length() != 4) {
            // SecurityPin checks exactly four digits.
            Utility.snackbar(relative_kaallynmtk_layout, "Security PIN must be 4 digits");
        } else {
            // Built from scratch with only app_key and mobile rather than from userRequest.
            JsonObject object = new JsonObject();
            object.addProperty("app_key", AppConstent.APPKeyCode);
            object.addProperty("mobile", mobile);
            Utility.enqueue(ApiClient.getClient().resendOtp(object), relative_kaallynmtk_layout, answer -> {
                Intent intent = new Intent(SignInActivity.this, OtpActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                intent.putExtra("mobile", mobile);
                intent.putExtra("pass", pass);
                intent.putExtra("pin", pin);
                // The code from the server's answer travels to OtpActivity together with the form
                // values.
                intent.putExtra("otp", answer.getString("otp"));
                startActivity(intent);
            });
        }
    }
}

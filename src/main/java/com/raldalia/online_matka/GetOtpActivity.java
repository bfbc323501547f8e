/*
 * Two independent buttons share the mobile field. btngetotp asks resendOtp to send an OTP and
 * shows the server's msg, and btnreset sends the OTP and new password to apiforgotpassword. Both
 * bodies start from request(), which reads the mobile field at click time, so the reset uses
 * whatever number the field holds then.
 */
package com.raldalia.online_matka;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.Utility;

/**
 * Forgot password: an OTP is sent to the mobile, and the OTP with a new password resets it. The
 * server checks the OTP. Then the screen closes, back to login.
 */
public class GetOtpActivity extends BaseActivity {
    EditText edtmobile, edtotp, edtpassword;
    RelativeLayout relative_kaallynmtk_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_otp);
        edtmobile = findViewById(R.id.edtmobile);
        edtotp = findViewById(R.id.edtotp);
        edtpassword = findViewById(R.id.edtpassword);
        relative_kaallynmtk_layout = findViewById(R.id.relative_kaallynmtk_layout);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btngetotp).setOnClickListener(v -> {
            // Exactly ten characters after trimming are needed, so nine or eleven are rejected
            // before any request is made.
            if (edtmobile.getText().toString().trim().length() != 10) {
                Utility.snackbar(relative_kaallynmtk_layout, "Enter your vaild Mobile Number");
                return;
            }
            Utility.enqueue(ApiClient.getClient().resendOtp(request()), relative_kaallynmtk_layout,
                    answer -> Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show());
        });
        findViewById(R.id.btnreset).setOnClickListener(v -> {
            // The reset path checks only that OTP and password are filled in; the OTP is trimmed,
            // but the password is sent as typed.
            if (edtotp.getText().toString().trim().isEmpty() || edtpassword.getText().toString().isEmpty()) {
                Utility.snackbar(relative_kaallynmtk_layout, "Enter OTP and new password");
                return;
            }
            JsonObject object = request();
            object.addProperty("otp", edtotp.getText().toString().trim());
            object.addProperty("password", edtpassword.getText().toString());
            Utility.enqueue(ApiClient.getClient().apiforgotpassword(object), relative_kaallynmtk_layout, answer -> {
                Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            });
        });
    }

    /**
     * Unlike userRequest, this body has no user_id, because the user has not logged in yet. It
     * carries the app key and the trimmed mobile instead.
     */
    private JsonObject request() {
        JsonObject object = new JsonObject();
        object.addProperty("app_key", AppConstent.APPKeyCode);
        object.addProperty("mobile", edtmobile.getText().toString().trim());
        return object;
    }
}

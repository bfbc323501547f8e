/*
 * Saves a ten-character UPI number for the app chosen by the "upi_type" extra. It titles the
 * screen from APPS, then posts the type and number with the user's request fields, and on success
 * toasts the server's message and closes.
 */
package com.raldalia.online_matka;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

/**
 * Saves the user's UPI number of one app (extra "upi_type": "1" PayTM, "2" Google Pay, "3"
 * PhonePe), which Withdrawpoint then offers under that name.
 */
public class UpiPayment extends BaseActivity {
    /**
     * Indexed by upi_type minus one, so "1" gives index 0, "PayTM". A missing or non-numeric extra
     * makes parseInt throw in onCreate, and a value outside 1 to 3 goes out of bounds there.
     */
    static final String[] APPS = {"PayTM", "Google Pay", "PhonePe"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        String upi_type = getIntent().getStringExtra("upi_type");
        ((TextView) findViewById(R.id.tvtitle)).setText(APPS[Integer.parseInt(upi_type) - 1]);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        View kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        EditText edtnumber = findViewById(R.id.edtnumber);
        findViewById(R.id.btnsave).setOnClickListener(v -> {
            // Only the trimmed length is checked, and the same trimmed text is what gets sent.
            if (edtnumber.getText().toString().trim().length() != 10) {
                Utility.snackbar(kaallynmtkbacklayout, "Enter your vaild Mobile Number");
                return;
            }
            JsonObject object = userRequest();
            object.addProperty("upi_type", upi_type);
            object.addProperty("number", edtnumber.getText().toString().trim());
            Utility.enqueue(ApiClient.getClient().apiadduserupidetails(object), kaallynmtkbacklayout, answer -> {
                Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            });
        });
    }
}

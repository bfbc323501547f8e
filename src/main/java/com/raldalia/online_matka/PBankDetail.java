/*
 * Collects five bank-account fields from the form and posts them with the user's request fields
 * from userRequest to the add-bank-details API, toasting the server's message and closing the
 * screen on success. FIELDS and IDS are parallel arrays: position i pairs a JSON key with the
 * EditText that supplies its value, so both must keep the same length and order.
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
 * Saves the user's bank account, which Withdrawpoint then offers as "Account number".
 */
public class PBankDetail extends BaseActivity {
    static final String[] FIELDS = {"bank_name", "branch_address", "ac_holder_name", "ac_number", "ifsc_code"};
    static final int[] IDS = {R.id.edtbankname, R.id.edtbranch, R.id.edtholder, R.id.edtacnumber, R.id.edtifsc};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        View kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        findViewById(R.id.btnsave).setOnClickListener(v -> {
            JsonObject object = userRequest();
            // The first empty field returns before any call is sent, so a partly filled form never
            // reaches the server; keys already added are dropped along with the object.
            for (int i = 0; i < FIELDS.length; i++) {
                String value = ((EditText) findViewById(IDS[i])).getText().toString().trim();
                if (value.isEmpty()) {
                    Utility.snackbar(kaallynmtkbacklayout, "Enter all bank details");
                    return;
                }
                object.addProperty(FIELDS[i], value);
            }
            Utility.enqueue(ApiClient.getClient().apiaddbankdetails(object), kaallynmtkbacklayout, answer -> {
                Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            });
        });
    }
}

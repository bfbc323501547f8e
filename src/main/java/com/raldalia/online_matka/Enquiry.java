/*
 * Message screen. A click trims the text, rejects it if blank, adds it as "message" to the
 * userRequest body and sends it with apienquiry. The screen closes only from the success lambda,
 * after the server's msg is shown.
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
 * Sends a message to the admin.
 */
public class Enquiry extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        View kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        EditText edtmessage = findViewById(R.id.edtmessage);
        findViewById(R.id.btnsend).setOnClickListener(v -> {
            // Trimming makes a message of only spaces count as empty, and the trimmed text is what
            // gets sent.
            if (edtmessage.getText().toString().trim().isEmpty()) {
                Utility.snackbar(kaallynmtkbacklayout, "Enter your message");
                return;
            }
            JsonObject object = userRequest();
            object.addProperty("message", edtmessage.getText().toString().trim());
            Utility.enqueue(ApiClient.getClient().apienquiry(object), kaallynmtkbacklayout, answer -> {
                Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            });
        });
    }
}

/*
 * Collects up to four key presses into pin, shows them as stars, and compares them with the
 * "security_pin" stored in preferences. A wrong PIN clears the entry, shakes the field and shows a
 * snackbar. A right one closes the screen, or, when the intent's "screen" extra is "2", first
 * sends the withdraw request built from the "point" and "paymentmethod" extras and then reopens
 * Withdrawpoint.
 */
package com.raldalia.online_matka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;
import com.raldalia.online_matka.views.PFKeyButton;

/**
 * PIN pad. The four digits must be the "security_pin" saved at login; with screen "2" the
 * withdraw request of Withdrawpoint (extras paymentmethod and point) is then sent.
 */
public class SecurityPin extends BaseActivity {
    TextView tvpin;
    /**
     * Grows by one digit per key up to four, and is reset to empty after a wrong attempt.
     */
    String pin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_pin);
        tvpin = findViewById(R.id.tvpin);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
    }

    /** Called by every key of the pad (android:onClick in the layout). */
    public void onKey(View view) {
        String key = ((PFKeyButton) view).getText().toString();
        if (key.equals("Del")) {
            // Del on an empty entry leaves it empty instead of calling substring with a negative
            // end.
            pin = pin.isEmpty() ? pin : pin.substring(0, pin.length() - 1);
        } else if (pin.length() < 4) {
            pin += key;
        }
        // The regex "." matches every character, so "12" is shown as "**".
        tvpin.setText(pin.replaceAll(".", "*"));
        // The check starts as soon as the fourth digit is in, with no confirm key.
        if (pin.length() == 4) {
            checkPin();
        }
    }

    private void checkPin() {
        // A missing stored PIN reads as null, which no entered string equals, so every attempt is
        // then refused.
        String security_pin = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE).getString("security_pin", null);
        if (!pin.equals(security_pin)) {
            pin = "";
            tvpin.setText("");
            tvpin.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            Utility.snackbar(tvpin, "Wrong PIN");
        } else if ("2".equals(getIntent().getStringExtra("screen"))) {
            JsonObject object = userRequest();
            object.addProperty("request_amount", getIntent().getStringExtra("point"));
            object.addProperty("payment_method", getIntent().getStringExtra("paymentmethod"));
            Utility.enqueue(ApiClient.getClient().apiuserwithdrawrequest(object), tvpin, answer -> {
                Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, Withdrawpoint.class));
                finish();
            });
        } else {
            finish();
        }
    }
}

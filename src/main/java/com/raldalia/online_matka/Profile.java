/*
 * Shows the name, mobile and email stored in the "soumyakuberdhanmatka" preferences; nothing is
 * fetched, and an absent key shows as an empty text.
 */
package com.raldalia.online_matka;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The user's name, mobile and email, as saved at login.
 */
public class Profile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        // SecurityPin reads its PIN from this same preferences file, so the two names must stay in
        // step.
        SharedPreferences prefs = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tvname)).setText(prefs.getString("user_name", ""));
        ((TextView) findViewById(R.id.tvmobile)).setText(prefs.getString("mobile", ""));
        ((TextView) findViewById(R.id.tvemail)).setText(prefs.getString("email", ""));
    }
}

/*
 * Gives every screen one shared request builder, so each API call starts from the same app key and
 * stored user id.
 */
package com.raldalia.online_matka;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.AppConstent;

/**
 * Common base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** A request body with the app key and the logged-in user's id, as most API calls take. */
    protected JsonObject userRequest() {
        JsonObject object = new JsonObject();
        object.addProperty("app_key", AppConstent.APPKeyCode);
        // If no "userid" is stored, Gson records user_id as JSON null rather than leaving the key
        // out.
        object.addProperty("user_id", getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE).getString("userid", null));
        return object;
    }
}

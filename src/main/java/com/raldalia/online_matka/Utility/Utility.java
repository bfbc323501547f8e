/*
 * Helpers that screens share for calling the API and showing errors. enqueue sends a Call
 * asynchronously and sorts the outcome: HTTP errors, refusals and network failures become red
 * snackbars on the given view, and only an answer whose "status" is "true" reaches the caller's
 * Answer. progressDialog and snackbar are the display pieces these flows use.
 */
package com.raldalia.online_matka.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldalia.online_matka.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {

    /** Creates and shows the waiting dialog; the caller dismisses it when its request ends. */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new GoogleProgressDialog(context);
        dialog.show();
        return dialog;
    }

    /** Shows a message in a red Snackbar, as the app's screens show their errors. */
    public static void snackbar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(view.getResources().getColor(R.color.red_dark));
        snackbar.show();
    }

    /**
     * Receives a successful answer and may throw JSONException on a missing key; enqueue catches
     * it.
     */
    public interface Answer {
        void onAnswer(JSONObject object) throws JSONException;
    }

    /**
     * Sends an API call. An answer with status "true" is handed to answer; any other answer shows
     * its "msg", and an HTTP or network error the app's message for it, on view.
     */
    public static void enqueue(Call<JsonObject> call, View view, Answer answer) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // Any non-2xx code other than 500 shows the error404 text, so a 403, for
                    // example, reads the same as a 404.
                    snackbar(view, view.getResources().getString(response.code() == 500 ? R.string.internalserver : R.string.error404));
                    return;
                }
                try {
                    // The Gson body is written out and parsed again as an org.json JSONObject,
                    // which is the type Answer callbacks read.
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                    if (object.getString("status").equals("true")) {
                        answer.onAnswer(object);
                    } else {
                        snackbar(view, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed answer, or one that lacks "status", or a refusal without "msg",
                    // ends here: no message for the user and no Answer call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                snackbar(view, view.getResources().getString(R.string.serverError));
            }
        });
    }
}

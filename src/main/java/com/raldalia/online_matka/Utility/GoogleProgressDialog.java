/*
 * A ProgressDialog with a fixed "Please wait..." message that is not cancelable, so back presses
 * and outside taps do not close it and the caller has to.
 */
package com.raldalia.online_matka.Utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's waiting dialog: a spinner with a message, shown while a request runs.
 */
public class GoogleProgressDialog extends ProgressDialog {
    public GoogleProgressDialog(Context context) {
        super(context);
        setMessage("Please wait...");
        setCancelable(false);
    }
}

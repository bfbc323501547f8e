/*
 * Runs once per process before any activity is created, so Firebase is ready for every screen that
 * follows.
 */
package com.raldalia.online_matka;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The app's process start: Firebase is initialised here, from the options in strings.xml, before
 * any screen asks FirebaseMessaging for its token or topic.
 */
public class MatkaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}

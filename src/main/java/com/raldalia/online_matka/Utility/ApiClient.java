/*
 * Builds one Retrofit proxy for APPApi on the first getClient call and returns that same proxy to
 * every later caller.
 */
package com.raldalia.online_matka.Utility;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static APPApi appApi;

    /**
     * One Retrofit client for the whole app. Callbacks are posted to the main thread, so screens
     * may touch their views in onResponse and onFailure.
     */
    public static APPApi getClient() {
        // BASE_URL is fixed when AppConstent loads, so the client keeps the address that was set
        // at that moment.
        if (appApi == null) {
            appApi = new Retrofit.Builder()
                    .baseUrl(AppConstent.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(APPApi.class);
        }
        return appApi;
    }
}

/*
 * Overrides BithistoryStar's title and history to show "Winning History" and to fetch with
 * apiwinhistory, passing on the request object it receives.
 */
package com.raldalia.online_matka;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.ApiClient;

import retrofit2.Call;

/**
 * The user's winning bids, listed as the bid history lists all bids.
 */
public class Winhistorystar extends BithistoryStar {

    @Override
    String title() {
        return "Winning History";
    }

    @Override
    Call<JsonObject> history(JsonObject object) {
        return ApiClient.getClient().apiwinhistory(object);
    }
}

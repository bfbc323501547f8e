/*
 * Shows the user's bid history in a RecyclerView. onCreate sends the userRequest body through
 * history(). When Utility.enqueue hands back the answer, each bid_data entry becomes a
 * BidHistoryModel for BitHistorystarAdapter. title() and history() are package-private and
 * overridable, so another screen in this package can reuse the same layout and parsing with a
 * different heading and call.
 */
package com.raldalia.online_matka;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Adapter.BitHistorystarAdapter;
import com.raldalia.online_matka.Model.BidHistoryModel;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The user's placed bids, newest first.
 */
public class BithistoryStar extends BaseActivity {
    RecyclerView rvfundhistory;
    RelativeLayout kaallynmtkbacklayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        ((TextView) findViewById(R.id.tvtitle)).setText(title());
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this));
        Utility.enqueue(history(userRequest()), kaallynmtkbacklayout, answer -> {
            ArrayList<BidHistoryModel> bidHistoryModels = new ArrayList<>();
            JSONArray jsonArray = answer.getJSONArray("bid_data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Arguments follow BidHistoryModel's constructor order. Every key must be present,
                // because org.json getString throws when a key is missing.
                bidHistoryModels.add(new BidHistoryModel(object.getString("game_name"), object.getString("pana"),
                        object.getString("session"), object.getString("digits"), object.getString("closedigits"),
                        object.getString("points"), object.getString("bid_tx_id"), object.getString("bid_date")));
            }
            // The adapter is set only once the whole answer is parsed, so the list shows nothing
            // until then.
            rvfundhistory.setAdapter(new BitHistorystarAdapter(this, bidHistoryModels));
        });
    }

    String title() {
        return "Bid History";
    }

    /** The call that lists this screen's bids. */
    Call<JsonObject> history(JsonObject object) {
        return ApiClient.getClient().apibidhistory(object);
    }
}

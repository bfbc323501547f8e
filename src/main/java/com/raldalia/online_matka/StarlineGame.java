/*
 * Fetches the starline markets with the user's request fields, turns each "result" entry into a
 * HomeModel, and lists them with Home's HomeMainAdapter in the bid-history layout retitled
 * "Starline". The adapter also gets Home's static game_allow and rvstatus, so what the rows allow
 * depends on values Home kept from its last dashboard load.
 */
package com.raldalia.online_matka;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Adapter.HomeMainAdapter;
import com.raldalia.online_matka.Model.HomeModel;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The starline markets, listed like Home's; an open one opens its bid form in Dashboard.
 */
public class StarlineGame extends BaseActivity {
    RecyclerView rvfundhistory;
    RelativeLayout kaallynmtkbacklayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bid-history layout is reused, which is why the list keeps the rvfundhistory id.
        setContentView(R.layout.activity_bid_history);
        ((TextView) findViewById(R.id.tvtitle)).setText("Starline");
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this));
        // The list is fetched once in onCreate; nothing here reloads it.
        Utility.enqueue(ApiClient.getClient().apigetstarlinemarkets(userRequest()), kaallynmtkbacklayout, answer -> {
            ArrayList<HomeModel> homeModel = new ArrayList<>();
            JSONArray jsonArray = answer.getJSONArray("result");
            // Every field is read with getString, so an entry that lacks any of the ten keys
            // throws JSONException. Utility.enqueue catches it, and the list is left without an
            // adapter.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                homeModel.add(new HomeModel(object.getString("game_id"), object.getString("game_name"),
                        object.getString("game_name_hindi"), object.getString("open_time"),
                        object.getString("close_time"), object.getString("msg"), object.getString("msg_status"),
                        object.getString("open_result"), object.getString("close_result"),
                        object.getString("web_chart_url")));
            }
            // The betting state is the one of the last dashboard load, as on Home.
            rvfundhistory.setAdapter(new HomeMainAdapter(this, homeModel, Home.game_allow, Home.rvstatus, null));
        });
    }
}

/*
 * Fetches the game_rates array with apigamerates and lists one text row per game type in a plain
 * ListView. The rows are built only when the answer arrives.
 */
package com.raldalia.online_matka;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What each game type pays: points won for the points bid.
 */
public class Gamerates extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tvtitle)).setText("Game Rates");
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        ListView listview = findViewById(R.id.listview);
        Utility.enqueue(ApiClient.getClient().apigamerates(userRequest()), listview, answer -> {
            ArrayList<String> rows = new ArrayList<>();
            JSONArray jsonArray = answer.getJSONArray("game_rates");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Example: game_name "Single Digit", cost_amount "10" and earning_amount "95" give
                // "Single Digit : 10 ka 95", a bid of 10 winning 95.
                rows.add(object.getString("game_name") + " : " + object.getString("cost_amount") + " ka " + object.getString("earning_amount"));
            }
            listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }
}

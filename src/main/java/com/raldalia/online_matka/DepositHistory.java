/*
 * Fetches the user's deposits with apideposithistory and shows each one as a three-line text row
 * in a plain ListView. The rows are built only inside the answer lambda, so the list stays blank
 * until the call answers.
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
 * The user's wallet deposits: points, transaction id and date.
 */
public class DepositHistory extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tvtitle)).setText("Deposit History");
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        ListView listview = findViewById(R.id.listview);
        Utility.enqueue(ApiClient.getClient().apideposithistory(userRequest()), listview, answer -> {
            ArrayList<String> rows = new ArrayList<>();
            JSONArray jsonArray = answer.getJSONArray("deposits");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Example: amount "500" and txn_id "T1" give "500 Points", then "T1", then the
                // insert date, each on its own line.
                rows.add(object.getString("amount") + " Points\n" + object.getString("txn_id") + "\n" + object.getString("insert_date"));
            }
            listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }
}

/*
 * Loads the admin's contact numbers once in onCreate and lists them. The numbers field keeps the
 * raw values in the same order as the visible rows, so a tap's position picks the right number.
 * WhatsApp's presence is checked on every tap before the chat link is opened.
 */
package com.raldalia.online_matka;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

import java.util.ArrayList;

/**
 * The admin's contact numbers; a tap on one opens a WhatsApp chat with it.
 */
public class ContactusActivity extends BaseActivity {
    /**
     * Index 0 holds whatsapp_no, 1 holds mobile_1 and 2 holds mobile_2, matching the row order
     * built in the answer lambda.
     */
    ArrayList<String> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tvtitle)).setText("Contact Us");
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());
        ListView listview = findViewById(R.id.listview);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // sends control to the toast instead of starting the intent.
                getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                // Every row, the mobile rows included, opens a WhatsApp chat with its own number.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + numbers.get(position))));
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            }
        });
        Utility.enqueue(ApiClient.getClient().apigetcontactdetails(userRequest()), listview, answer -> {
            numbers.add(answer.getString("whatsapp_no"));
            numbers.add(answer.getString("mobile_1"));
            numbers.add(answer.getString("mobile_2"));
            ArrayList<String> rows = new ArrayList<>();
            rows.add("WhatsApp: " + numbers.get(0));
            rows.add("Mobile: " + numbers.get(1));
            rows.add("Mobile: " + numbers.get(2));
            listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }
}

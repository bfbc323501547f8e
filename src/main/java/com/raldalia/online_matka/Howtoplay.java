package com.raldalia.online_matka;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  Howtoplay extends BaseActivity {

    WebView tvjobcontent1;
    ProgressDialog pDialog;
    String howtoplaycontent="",video_link="";
    APPApi appApi;
    SharedPreferences prefs;
    ImageView kaallynmtkbackpagebtn;
    String userid;
    RelativeLayout kaallynmtkbacklayout;
    TextView tvlink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_app_toplay);

        tvjobcontent1 = findViewById(R.id.tvjobcontent1);
        tvlink = findViewById(R.id.tvlink);
        kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        pDialog = Utility.progressDialog(Howtoplay.this);
        pDialog.dismiss();
        appApi = ApiClient.getClient();
        prefs=getSharedPreferences("soumyakuberdhanmatka",MODE_PRIVATE);
        userid=prefs.getString("userid",null);
        kaallynmtkbackpagebtn=findViewById(R.id.kaallynmtkbackpagebtn);
        kaallynmtkbackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // video_link is "" until the content arrives, and no app opens such a link.
                try {
                    startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(video_link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Howtoplay.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        });

        apihowtoplay();
    }

    private void apihowtoplay() {
        pDialog.show();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        Call<JsonObject> call= appApi.apihowtoplay(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        if (jsonObject1.getString("status").equals("true")) {
                            pDialog.dismiss();
                            JSONArray jsonArray=jsonObject1.getJSONArray("content");
                            for (int i=0; i<jsonArray.length();i++){
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                howtoplaycontent=jsonObject2.getString("how_to_play_content");
                                video_link=jsonObject2.getString("video_link");
                                tvjobcontent1.loadDataWithBaseURL(null, howtoplaycontent, "text/html", "utf-8", null);
                                tvlink.setText(video_link);
                            }

                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar=Snackbar.make(kaallynmtkbacklayout,jsonObject1.getString("msg"),Snackbar.LENGTH_LONG);
                            View sbview=snackbar.getView();
                            sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        Utility.snackbar(kaallynmtkbacklayout, getString(R.string.error404));
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View sbview = snackbar.getView();
                    sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View sbview = snackbar.getView();
                    sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbview = snackbar.getView();
                sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}

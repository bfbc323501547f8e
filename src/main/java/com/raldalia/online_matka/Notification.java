package com.raldalia.online_matka;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldalia.online_matka.Adapter.NoticationAdapter;
import com.raldalia.online_matka.Model.NotificationModel;
import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends BaseActivity {
    RecyclerView rvfundhistory;
    ImageView kaallynmtktvdata;
    RelativeLayout kaallynmtkbacklayout;
    ArrayList<NotificationModel> notificationModels=new ArrayList<NotificationModel>();
    APPApi appApi;
    ProgressDialog pDialog;
    String userid;
    ImageView kaallynmtkbackpagebtn;
    String back = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        kaallynmtkbackpagebtn = findViewById(R.id.kaallynmtkbackpagebtn);
        back = getIntent().getStringExtra("back");
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        appApi= ApiClient.getClient();
        kaallynmtktvdata=findViewById(R.id.kaallynmtktvdata);
        kaallynmtkbacklayout=findViewById(R.id.kaallynmtkbacklayout);
        rvfundhistory=findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Notification.this, LinearLayoutManager.VERTICAL, false);
        rvfundhistory.setLayoutManager(mLayoutManager);
        userid = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE).getString("user_id", null);
        pDialog= Utility.progressDialog(Notification.this);
        pDialog.dismiss();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setRefreshing(false);
        kaallynmtkbackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        apigetnotification();
    }
    public void apigetnotification(){
        notificationModels.clear();
        pDialog.show();
        JsonObject object=new JsonObject();
        object.addProperty("app_key", AppConstent.APPKeyCode);
        Call<JsonObject> call=appApi.apigetnotification(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        Gson gson=new Gson();
                        JSONObject object1=new JSONObject(gson.toJson(response.body()));
                        pDialog.dismiss();
                        if (object1.getString("status").equals("true")){
                            kaallynmtktvdata.setVisibility(View.GONE);
                            JSONArray jsonArray=object1.getJSONArray("notices");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object2=jsonArray.getJSONObject(i);
                                notificationModels.add(
                                        new NotificationModel(object2.getString("msg"),
                                                object2.getString("insert_date"))
                                );
                            }
                            NoticationAdapter adapter=new NoticationAdapter(Notification.this,notificationModels);
                            rvfundhistory.setAdapter(adapter);
                        }else{
                            kaallynmtktvdata.setVisibility(View.VISIBLE);
                            Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, object1.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }else {
                    if (response.code()==500){
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}

package com.raldalia.online_matka;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Adapter.NoticeAdapter;
import com.raldalia.online_matka.Model.NoticeModel;
import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class Notice extends BaseActivity {
    ImageView kaallynmtkbackpagebtn;
    FloatingActionButton fabwhatapp;
    RelativeLayout kaallynmtkbacklayout;
    RecyclerView rvfundhistory;
    ProgressDialog pDialog;
    APPApi appApi;
    SharedPreferences prefs;
    String userid;
    ArrayList<NoticeModel> noticeModel=new ArrayList<>();
    String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        kaallynmtkbackpagebtn=findViewById(R.id.kaallynmtkbackpagebtn);
        fabwhatapp=findViewById(R.id.fabwhatapp);
        kaallynmtkbacklayout=findViewById(R.id.kaallynmtkbacklayout);
        rvfundhistory=findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Notice.this, LinearLayoutManager.VERTICAL, false);
        rvfundhistory.setLayoutManager(mLayoutManager);
        pDialog=Utility.progressDialog(Notice.this);
        pDialog.dismiss();
        appApi=ApiClient.getClient();
        prefs = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        apigetnotice();
        fabwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatappcall();
            }
        });
        kaallynmtkbackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    public void whatappcall(){
        String url = "https://api.whatsapp.com/send?phone="+mobile_no;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    private void apigetnotice() {
        pDialog.show();
        JsonObject object=new JsonObject();
        object.addProperty("app_key", AppConstent.APPKeyCode);
        Call<JsonObject> call=appApi.apigetnotice(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        Gson gson=new Gson();
                        JSONObject object1=new JSONObject(gson.toJson(response.body()));
                        pDialog.dismiss();
                        if (object1.getString("status").equals("true")){
                            pDialog.dismiss();
                            JSONArray jsonArray=object1.getJSONArray("notices");
                            mobile_no=object1.getString("mobile_no");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object2=jsonArray.getJSONObject(i);
                                noticeModel.add(
                                        new NoticeModel(object2.getString("notice_title"),
                                                object2.getString("notice_msg"),
                                                object2.getString("notice_date"),
                                                object2.getString("insert_date"))
                                );
                            }
                            NoticeAdapter adapter=new NoticeAdapter(Notice.this,noticeModel);
                            rvfundhistory.setAdapter(adapter);
                        }else{
                            pDialog.dismiss();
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

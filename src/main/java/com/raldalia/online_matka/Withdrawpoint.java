/*
 * Shows the user's wallet balance, saved payout methods and past withdrawal requests, and collects
 * a new withdrawal amount and payout method before passing them on to the SecurityPin screen.
 * onCreate binds the views and fires three asynchronous calls: one for the dashboard balance, one
 * for the payment method list and one for the withdrawal history. Their callbacks fill shared
 * fields: min_amt from the method list, request_status from the history, and the parallel payment
 * lists behind the spinner. The next button reads those fields, so its checks only reflect server
 * data once both callbacks have run. A swipe refresh repeats the same three calls.
 */
package com.raldalia.online_matka;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldalia.online_matka.Adapter.WithdrawTransactionAdapter;
import com.raldalia.online_matka.Model.WithdrawTransactionModel;
import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.LocaleManager;
import com.raldalia.online_matka.Utility.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Withdrawpoint extends BaseActivity {

    TextView tvgooglepaynumber,tvpaytmnumber,tvphonepenumber,tvbanknumber,tvwallet;
    ImageView tvgoogleadd,tvaddpaytm,tvaddphonepe,tvaddbank;
    Spinner paymentspin;
    EditText edtpoints;
    LinearLayout lvgooglepay,lvpaytm,lvphonepe,lvbank;
    TextView tvtexthint,tvwithdraw,tvwith;
    ProgressDialog pDialog;
    ImageView kaallynmtkbackpagebtn,kaallynmtktvdata;
    AppCompatButton btnnext;
    LinearLayout kaallynmtkbacklayout;
    RelativeLayout rlwithdraw;
    SwipeRefreshLayout swipeToRefresh;
    /**
     * "0" in selectedpaymenttype means no payment method is chosen, and the next button refuses it.
     * request_status stays "" until the history loads; "0" there means the last request is still
     * pending.
     */
    String selectedpaymenttype="0",request_status="";
    String userid,withdraw_status;
    RecyclerView rvtransaction;
    /**
     * Backing list for the history RecyclerView. It holds the rows from the latest successful
     * history answer.
     */
    ArrayList<WithdrawTransactionModel> withdrawTransactionModel=new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Minimum withdrawal amount, filled from "min_amt" in the method list answer. Until that
     * answer arrives it stays 0, so any amount of 0 or more passes the minimum check.
     */
    int min_amt=0;
    APPApi appApi;
    Locale locale;
    private String player_id;

    /**
     * These three lists are parallel. Once filled, index 0 is the hint row and server entry i sits
     * at index i+1 in each of them. The spinner position is used directly as an index into
     * paymenttype.
     */
    ArrayList<String>paymenttype=new ArrayList<>();
    ArrayList<String>paymentname=new ArrayList<>();
    ArrayList<String>paymentvalue=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawfund);
        tvphonepenumber=findViewById(R.id.tvphonepenumber);
        tvaddphonepe=findViewById(R.id.tvaddphonepe);
        tvpaytmnumber=findViewById(R.id.tvpaytmnumber);
        tvaddpaytm=findViewById(R.id.tvaddpaytm);
        lvgooglepay=findViewById(R.id.lvgooglepay);
        lvpaytm=findViewById(R.id.lvpaytm);
        lvphonepe=findViewById(R.id.lvphonepe);
        lvbank=findViewById(R.id.lvbank);
        tvgooglepaynumber=findViewById(R.id.tvgooglepaynumber);
        tvgoogleadd=findViewById(R.id.tvgoogleadd);
        rvtransaction=findViewById(R.id.rvtransaction);
        tvbanknumber=findViewById(R.id.tvbanknumber);
        tvaddbank=findViewById(R.id.tvaddbank);
        tvtexthint=findViewById(R.id.tvtexthint);
        kaallynmtktvdata=findViewById(R.id.kaallynmtktvdata);
        paymentspin=findViewById(R.id.paymentspin);
        edtpoints=findViewById(R.id.edtpoints);
        kaallynmtkbackpagebtn=findViewById(R.id.kaallynmtkbackpagebtn);
        btnnext=findViewById(R.id.btnnext);
        swipeToRefresh=findViewById(R.id.swipeToRefresh);
        rlwithdraw=findViewById(R.id.rlwithdraw);
        rvtransaction.setHasFixedSize(true);
        rvtransaction.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        kaallynmtkbacklayout=findViewById(R.id.kaallynmtkbacklayout);
        tvwithdraw=findViewById(R.id.tvwithdraw);
        tvwith=findViewById(R.id.tvwith);
        tvwallet=findViewById(R.id.tvwallet);

         // The dialog is built once and hidden at once. Each API method then shows or dismisses
         // this single shared instance.
         pDialog=Utility.progressDialog(Withdrawpoint.this);
        pDialog.dismiss();
        appApi= ApiClient.getClient();
        // Every preference read and write in this class goes through this same file name. That is
        // how onCreate and apigetdashboarddata see the same player_id.
        prefs=getSharedPreferences("soumyakuberdhanmatka",Context.MODE_PRIVATE);
        userid=prefs.getString("userid", null);
        withdraw_status=prefs.getString("withdraw_status", null);
        player_id=prefs.getString("player_id", null);

        // When no player id is stored yet, a fixed value is used and saved. Later reads of
        // "player_id", including the check in apigetdashboarddata, then find it.
        if (prefs.getString("player_id", null)==null) {
            player_id="playerid123123";
            SharedPreferences.Editor editor = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE).edit();
            editor.putString("player_id", player_id);
            editor.apply();
        }

        locale = LocaleManager.getLocale(getResources());
        paymentspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the hint row would give "0", the same as no selection. This listener and
                // the row taps both write selectedpaymenttype, and whichever runs last wins.
                selectedpaymenttype=paymenttype.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Body of the dashboard balance request. The refresh listener rebuilds an identical object
        // rather than reusing this one.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id",userid);
        jsonObject.addProperty("player_id",player_id);

        apigetdashboarddata(jsonObject);

        //.........Refresh Data..........
        swipeToRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // All three calls are restarted together. The spinner is stopped by the
                        // method list callback or by a successful history callback, whichever
                        // finishes first.
                        swipeToRefresh.setRefreshing(true);
                        apiuserpaymentmethodlist();
                        apiuserwithdrawtransactionhistory();

                        JsonObject jsonObject=new JsonObject();
                        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
                        jsonObject.addProperty("user_id",userid);
                        jsonObject.addProperty("player_id",player_id);
                        apigetdashboarddata(jsonObject);
                        }
                }
        );

        kaallynmtkbackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Focuses the amount field and asks for the soft keyboard implicitly, so the user can type
        // right away.
        edtpoints.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtpoints, InputMethodManager.SHOW_IMPLICIT);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Date now = new Date();
                // Hour of day (0–23) in the device's local time zone, used below for the
                // withdrawal time window.
                int hour = now.getHours();
                // The checks run in order and only the first failing one shows its red snackbar:
                // empty amount, amount below min_amt, no payout method, pending request, and then
                // the time window.
                if (edtpoints.getText().toString().isEmpty()){
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, "Enter points", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
              else if (Double.parseDouble(edtpoints.getText().toString())<min_amt){
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, "Minimum Points must be greater then "+min_amt, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
              else if (selectedpaymenttype.equals("0")){
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, "Please select your payment method", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else if (request_status.equals("0")){
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, "your request is already pending.", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (hour>=8 && hour<22){

                    // SecurityPin gets the payout type code, the trimmed amount text and the
                    // screen marker "2". No request is sent from this screen.
                    Intent intent=new Intent(Withdrawpoint.this, SecurityPin.class);
                    intent.putExtra("paymentmethod",selectedpaymenttype);
                    intent.putExtra("point",edtpoints.getText().toString().trim());
                    intent.putExtra("screen","2");
                    startActivity(intent);
                    // finish() removes this screen from the back stack, so going back from
                    // SecurityPin skips past it.
                    finish();
                    overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                }else {
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, "Withdraw request time is 8am to 12pm.", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }
        });

        // Each of the four rows sets a fixed type code (bank "1", PayTM "2", Google Pay "3",
        // PhonePe "4") and shows only its own image, which marks the chosen row.
        lvbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvaddbank.setVisibility(View.VISIBLE);
                tvaddpaytm.setVisibility(View.GONE);
                tvaddphonepe.setVisibility(View.GONE);
                tvgoogleadd.setVisibility(View.GONE);
                selectedpaymenttype="1";
            }
        });
        lvgooglepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvaddbank.setVisibility(View.GONE);
                tvaddpaytm.setVisibility(View.GONE);
                tvaddphonepe.setVisibility(View.GONE);
                tvgoogleadd.setVisibility(View.VISIBLE);
                selectedpaymenttype="3";
            }
        });
        lvpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedpaymenttype="2";
                tvaddbank.setVisibility(View.GONE);
                tvaddpaytm.setVisibility(View.VISIBLE);
                tvaddphonepe.setVisibility(View.GONE);
                tvgoogleadd.setVisibility(View.GONE);
            }
        });lvphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedpaymenttype="4";
                tvaddbank.setVisibility(View.GONE);
                tvaddpaytm.setVisibility(View.GONE);
                tvaddphonepe.setVisibility(View.VISIBLE);
                tvgoogleadd.setVisibility(View.GONE);
            }
        });
        // Initial loads. The dialog shown here stays up until one of the callbacks dismisses it.
        apiuserpaymentmethodlist();
        apiuserwithdrawtransactionhistory();
    }

    private void apigetdashboarddata(JsonObject jsonObject) {
        // Blanks the field only when the preference is absent. Since onCreate stores a value
        // first, this normally leaves player_id as it was.
        if (prefs.getString("player_id", null)==null){player_id="";}
        appApi.apigetdashboarddata(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and parsed with org.json. A
                        // missing key therefore throws JSONException, and the catch below handles
                        // it.
                        String body = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(body);
                        String status = jsonObject.getString("status");
                        Log.d("resppp", String.valueOf(jsonObject));
                        // The balance is updated only when status is "true". A non-successful HTTP
                        // response is ignored and shows no message.
                        if (status.equals("true")){

                            tvwallet.setText(jsonObject.getString("wallet_amt"));

                        }
                    }
                    catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.snackbar(kaallynmtkbacklayout, getString(R.string.serverError));
            }
        });



    }

    /**
     * Hides the soft keyboard for the window of whichever view currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Loads the user's saved payout methods. It shows their rows and builds the spinner, and sets
     * min_amt.
     */
    private void apiuserpaymentmethodlist() {
pDialog.show();

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id",userid);

        appApi.apiuserpaymentmethodlist(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(body);

                        // "min_amt" is read as a string and parsed as an int, so the server must
                        // send a whole number here.
                        min_amt=Integer.parseInt(jsonObject.getString("min_amt"));

                        swipeToRefresh.setRefreshing(false);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // The "no methods" hint is shown only when the server returned an empty
                        // result array.
                        if (jsonArray.length()==0){
                            tvtexthint.setVisibility(View.VISIBLE);
                        }else{
                            tvtexthint.setVisibility(View.GONE);
                        }
                        // Start from empty lists so a refresh does not duplicate entries
                        paymenttype.clear();
                        paymentname.clear();
                        paymentvalue.clear();
                        // Each entry is matched on its exact "name" text to one of four fixed
                        // rows. This loop only makes rows visible and never hides them, so a row
                        // shown on an earlier load stays visible.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);

                            if (object.getString("name").equals("PayTM")) {

                                lvpaytm.setVisibility(View.VISIBLE);
                                tvpaytmnumber.setText(object.getString("value"));

                            }
                            if (object.getString("name").equals("PayTM")){
                                lvpaytm.setVisibility(View.VISIBLE);
                                tvpaytmnumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("Google Pay")){
                                lvgooglepay.setVisibility(View.VISIBLE);
                                tvgooglepaynumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("PhonePe")){
                                lvphonepe.setVisibility(View.VISIBLE);
                                tvphonepenumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("Account number")){
                                lvbank.setVisibility(View.VISIBLE);
                                tvbanknumber.setText(object.getString("value"));
                            }

                            // Spinner label, value and type are added together so the three lists
                            // stay aligned. For example, name "PayTM" with a value of 98 gives the
                            // label "PayTM ( 98 )".
                            paymentname.add(object.getString("name")+" ( "+object.getString("value")+" )");
                            paymenttype.add(object.getString("type"));
                            paymentvalue.add(object.getString("value"));

                        }
                        // The hint is inserted at the front after the loop. For server types "1"
                        // and "3", paymenttype becomes ["0","1","3"], so position 0 maps to the
                        // "0" meaning no selection.
                        paymenttype.add(0,"0");
                        paymentname.add(0, String.valueOf(getResources().getText(R.string.SelectPaymentMethod)));
                        paymentvalue.add(0,"nothing");

                        // The adapter wraps paymentname itself, which is cleared and refilled on
                        // each load. A fresh adapter is built and set every time.
                        ArrayAdapter<String> NumberAdapter=new ArrayAdapter<String>(Withdrawpoint.this, R.layout.spiner_row1,paymentname)
                        {
                            @Override
                            public boolean isEnabled(int position){
                                // Returning false keeps the hint row from being picked in the
                                // dropdown. It is still the row shown when the spinner is first
                                // set.
                                if(position == 0)
                                {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                }
                                else
                                {
                                    return true;
                                }
                            }
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                // Greys out the hint row so it looks different from the real
                                // payout methods.
                                if(position == 0){
                                    tv.setTextColor(Color.GRAY);
                                }
                                else {
                                    tv.setTextColor(Color.BLACK);
                                }


                                return view;
                            }
                        };
                        // The closed spinner uses spiner_row1, while the open list uses the
                        // platform's standard dropdown row.
                        NumberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        paymentspin.setAdapter(NumberAdapter);

                    }catch (JSONException e){
                        swipeToRefresh.setRefreshing(false);pDialog.dismiss();
                        e.printStackTrace();
                    }
                }else if (response.code()==500) {pDialog.dismiss();
                    swipeToRefresh.setRefreshing(false);
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else {swipeToRefresh.setRefreshing(false);pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure or an unparsable body ends up here. The dialog and the refresh
                // spinner are both cleared so the screen does not stay busy.
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();

            }
        });
    }
    /**
     * Loads past withdrawal requests, the open and close times, and the last request's status used
     * by the next button.
     */
    private void apiuserwithdrawtransactionhistory() {
        pDialog.show();
        JsonObject internalObject=new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id",userid);

        Log.e("internalObject","   "+internalObject);
        appApi.apiuserwithdrawtransactionhistory(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = new Gson().toJson(response.body());
                        JSONObject object = new JSONObject(body);
                        String status = object.getString("status");

                        Log.e("paymentstatus", "onResponse: "+response.body() );

                        // Stored before the status check, so the pending-request gate is updated
                        // even when status is not "true".
                        request_status=object.getString("last_request_status");

                        // The open and close times are only displayed. The next button's time
                        // window uses its own fixed hours, not these values.
                        String withdraw_open_time = object.getString("withdraw_open_time");
                        String withdraw_close_time = object.getString("withdraw_close_time");

                        rlwithdraw.setVisibility(View.VISIBLE);
                        tvwithdraw.setText("Withdraw Open Time "+withdraw_open_time);
                        tvwith.setText("Withdraw Close Time "+withdraw_close_time);

                        // Only this branch stops the refresh spinner and rebuilds the list. When
                        // status is not "true", the rows from the previous successful load stay on
                        // screen.
                        if (object.getString("status").equals("true")){
                            pDialog.dismiss();
                            swipeToRefresh.setRefreshing(false);
                            JSONArray jsonArray=object.getJSONArray("withdrawdata");
                            // The same list object is cleared and refilled on each answer and
                            // handed to each new adapter.
                            withdrawTransactionModel.clear();
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                withdrawTransactionModel.add(new WithdrawTransactionModel(
                                        jsonObject.getString("request_amount"),
                                        jsonObject.getString("request_number"),
                                        jsonObject.getString("request_status"),
                                        jsonObject.getString("payment_method"),
                                        jsonObject.getString("bank_name"),
                                        jsonObject.getString("branch_address"),
                                        jsonObject.getString("ac_holder_name"),
                                        jsonObject.getString("ac_number"),
                                        jsonObject.getString("ifsc_code"),
                                        jsonObject.getString("paytm_number"),
                                        jsonObject.getString("google_pay_number"),
                                        jsonObject.getString("phone_pay_number"),
                                        jsonObject.getString("remark"),
                                        jsonObject.getString("payment_receipt"),
                                        jsonObject.getString("insert_date")
                                ));
                            }
                            // A new adapter is set on each successful load instead of notifying
                            // the existing one.
                            WithdrawTransactionAdapter withdrawTransactionAdapter=new WithdrawTransactionAdapter(Withdrawpoint.this,withdrawTransactionModel);
                            rvtransaction.setAdapter(withdrawTransactionAdapter);
                        }
                        else {
                            // Every path in this callback dismisses the shared dialog, including
                            // the dialog shown by the method list call.
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                else if (response.code()==500) {pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else {pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Connection errors show the generic server error and hide the dialog, but leave
                // the refresh spinner to the method list callback.
                Snackbar snackbar = Snackbar.make(kaallynmtkbacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();

            }
        });
    }
}

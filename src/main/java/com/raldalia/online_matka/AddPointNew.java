/*
 * Lets the user deposit points by paying through a UPI app and then records the deposit on the
 * server. On creation it fetches the payee UPI ID and the user's deposit limits, then waits for a
 * radio choice of payment app and the submit button. The button calls pay, which checks the
 * amount, builds a unique transaction ID and starts an EasyUpiPayment with this activity as its
 * listener. When the payment reports SUCCESS, onTransactionCompleted sends the entered amount and
 * the same transaction ID to the server. On server confirmation it opens DepositHistory and closes
 * this screen.
 */
package com.raldalia.online_matka;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.session.Session;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPointNew extends AppCompatActivity implements PaymentStatusListener {
    APPApi appApi;
    /**
     * Default limits, overwritten by apilastfundrequestdetail once its response arrives; pay only
     * checks min_amt.
     */
    int min_amt=300;
    int max_amt=49000;

    EditText edtpoint;
    RadioButton rbphonepe,rbgoogle, rdbpaytm;
    String point;
    EasyUpiPayment easyUpiPayment;
    /**
     * Payee VPA taken from the admin bank details response; pay reads whatever this holds when the
     * user submits.
     */
    private String upi_payment_id;
    /**
     * Kept in a field because the completion callback needs the same ID that was given to the
     * payment builder.
     */
    String transactionId;
    /**
     * Code for the chosen app: "1" Google Pay, "2" PhonePe, "3" Paytm; "0" means none chosen, and
     * pay then leaves the preferred app null.
     */
    String paymentoption = "0";

    AppCompatButton btnsubmit;
    Session session;
    ImageView kaallynmtkbackpagebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point_new);
        session = new Session(AddPointNew.this);
        edtpoint = findViewById(R.id.edtpoint);
        rbphonepe = findViewById(R.id.rbphonepe);
        rbgoogle = findViewById(R.id.rbgoogle);
        rdbpaytm = findViewById(R.id.rdbpaytm);
        btnsubmit = findViewById(R.id.btnnext);
        kaallynmtkbackpagebtn = findViewById(R.id.kaallynmtkbackpagebtn);
        appApi = ApiClient.getClient();

        // Both requests are asynchronous, so their fields fill in later, after onCreate has
        // returned.
        apiadminbankdetails();
        apilastfundrequestdetail();
        // Each radio listener sets the option code and clears the other two buttons by hand, so
        // only one app stays selected.
        rbgoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentoption = "1";
                rbgoogle.setChecked(true);
                rdbpaytm.setChecked(false);
                rbphonepe.setChecked(false);
            }
        });
        rbphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentoption = "2";
                rbgoogle.setChecked(false);
                rdbpaytm.setChecked(false);
                rbphonepe.setChecked(true);
            }
        });

        rdbpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentoption = "3";
                rbgoogle.setChecked(false);
                rbphonepe.setChecked(false);
                rdbpaytm.setChecked(true);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // The text is stored in point as well as passed on, because apiaddmoneyviaupi
                // later sends this same field as the amount.
                point = edtpoint.getText().toString();
                pay(point);
            }
        });

        kaallynmtkbackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Builds an 11-digit number whose first digit is 1 to 9, so the result always lies between
     * 10000000000 and 99999999999 and fits in a long without a leading zero.
     */
    public long generateID() {
        Random random = new Random();

        char[] id = new char[11];
        id[0] = (char) (random.nextInt(9) + '1'); // Generate a digit from 1 to 9
        for (int i = 1; i < id.length; i++)
            id[i] = (char) (random.nextInt(10) + '0'); // Generate digits from 0 to 9

        return Long.parseLong(new String(id));
    }

    private void pay(String amount) {
        // The ID is "TID", then the current millisecond (0 to 999) times 216000, then the 11
        // random digits, all joined as text; millisecond 2 gives "TID432000" followed by the
        // digits.
        transactionId = "TID"
                + Calendar.getInstance().get(Calendar.MILLISECOND) * 216000 + generateID();

        PaymentApp mPrefferedApp = null;
        if (paymentoption.equals("1")) {
            mPrefferedApp = PaymentApp.GOOGLE_PAY;
        } else if (paymentoption.equals("2")) {
            mPrefferedApp = PaymentApp.PHONE_PE;
        } else if (paymentoption.equals("3")) {
            mPrefferedApp = PaymentApp.PAYTM;
        }

        // An empty field stops here, before parseDouble, which cannot parse an empty string.
        if (amount.isEmpty()) {
            Toast.makeText(AddPointNew.this, "Enter Minimum " + min_amt, Toast.LENGTH_LONG).show();
            return;
        }


        // With the default min_amt of 300, an entry of 250 is at most 299 and is refused, while
        // 300 goes on to payment.
        if (Double.parseDouble(amount.trim()) <= min_amt-1) {
            Toast.makeText(AddPointNew.this, "Minimum deposit is  " + min_amt, Toast.LENGTH_LONG).show();

        } else if (TextUtils.isEmpty(amount.trim())) {

            Toast.makeText(AddPointNew.this, " Amount is invalid", Toast.LENGTH_SHORT).show();
        } else {

            // The amount text gets ".00" appended, so "500" is sent as "500.00"; the same ID is
            // used as both transaction ID and reference ID.
            EasyUpiPayment.Builder mPaymentBuilder = new EasyUpiPayment.Builder(this)
                    .setPayeeVpa(upi_payment_id)
                    .setPayeeName("" + session.getUname())
                    .setPayeeMerchantCode("")
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionId)
                    .setDescription("Pay for a service")
                    .setAmount(amount + ".00")
                    .with(mPrefferedApp);
            // build reports an AppNotFoundException, which is rethrown unchecked here.
            try {
                easyUpiPayment = mPaymentBuilder.build();
            } catch (AppNotFoundException e) {
                throw new RuntimeException(e);
            }
            easyUpiPayment.startPayment();


            // The listener routes the payment result to onTransactionCompleted or
            // onTransactionCancelled on this activity.
            easyUpiPayment.setPaymentStatusListener(this);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // easyUpiPayment is null if pay never reached a payment, and the resulting exception is
        // caught and logged here.
        try {
            easyUpiPayment.removePaymentStatusListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // The status is compared as text. Only SUCCESS credits the account, SUBMITTED shows a
        // waiting message, and FAILURE just shows the status.
        if (transactionDetails.getTransactionStatus().toString().equalsIgnoreCase("SUCCESS")) {

            // Passes the ID saved by the last pay call, which matches the one sent to the payment
            // app.
            apiaddmoneyviaupi(transactionId);
        } else if (transactionDetails.getTransactionStatus().toString().equalsIgnoreCase("SUBMITTED")) {


            Toast.makeText(AddPointNew.this, "Payment Status " + transactionDetails.getTransactionStatus() + " If your Payment Deducted Please wait for 48 Hours Your payment will revert by your payment partner", Toast.LENGTH_SHORT).show();

        } else if (transactionDetails.getTransactionStatus().toString().equalsIgnoreCase("FAILURE")) {
            Toast.makeText(AddPointNew.this, "Payment Status " + transactionDetails.getTransactionStatus(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for the admin bank details using the app key alone.
     */
    private void apiadminbankdetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);

        // The Retrofit body is turned back into JSON text with Gson so it can be read through
        // org.json.
        appApi.apiadminbankdetails(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String status = object.getString("status");
                        Log.e("paymentstatus", "onResponse: " + response.body());
                        if (status.equals("true")) {
                            // Each entry overwrites upi_payment_id, so the last entry in
                            // bank_details is the one used.
                            JSONArray jsonArray = object.getJSONArray("bank_details");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                upi_payment_id = jsonObject1.getString("upi_payment_id");
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches this user's deposit limits, sent with the session user ID.
     */
    private void apilastfundrequestdetail() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id", session.getUid());

        appApi.apilastfundrequestdetail(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String status = object.getString("status");
                        Log.e("paymentstatus", "onResponse: " + response.body());

                        // Both limits arrive as strings and are parsed to int, replacing the
                        // defaults of 300 and 49000.
                        min_amt = Integer.parseInt(object.getString("min_amt"));
                        max_amt = Integer.parseInt(object.getString("max_amt"));

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }


                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Records a completed UPI payment on the server, sending the amount text from point and the
     * transaction ID as both txn_id and txn_ref.
     */
    private void apiaddmoneyviaupi(String id) {

        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", session.getUid());
        internalObject.addProperty("amount", point);
        internalObject.addProperty("txn_id", id);
        internalObject.addProperty("txn_ref", id);

        Log.e("internalObject", "internalObject " + internalObject);
        appApi.apiaddmoneyviaupi(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String status = object.getString("status");
                        // Only a "true" status opens DepositHistory and finishes this activity.
                        // Other statuses and network failures leave the user on this screen with
                        // no message.
                        if (status.equals("true")) {
                            Toast.makeText(AddPointNew.this, "Successfully point Added", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(AddPointNew.this, DepositHistory.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * A cancelled payment does nothing, so no server call is made.
     */
    @Override
    public void onTransactionCancelled() {
    }


}

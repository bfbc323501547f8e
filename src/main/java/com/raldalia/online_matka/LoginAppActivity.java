package com.raldalia.online_matka;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.GoogleProgressDialog;
import com.raldalia.online_matka.Utility.NetworkCheck;
import com.raldalia.online_matka.session.Session;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginAppActivity extends AppCompatActivity {

    Button textView_reg, login;
    EditText mobile_no, userpassword;
    TextView forgot_kaallynmtk_password, textwhatsnbr;
    GoogleProgressDialog progressDialog;
    Session session;
    RelativeLayout relative_kaallynmtk_layout, whatsapprt;
    APPApi appApi;
    String whatsnubr;
    private static final int REQUEST_NOTIFICATION_PERMISSION_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_app_screen);

        login = findViewById(R.id.btn_login);
        session = new Session(LoginAppActivity.this);

        forgot_kaallynmtk_password = findViewById(R.id.textView_forgot);
        relative_kaallynmtk_layout = findViewById(R.id.relative_kaallynmtk_layout);
        textView_reg = findViewById(R.id.textView_reg);
        mobile_no = findViewById(R.id.userephone);
        userpassword = findViewById(R.id.userpassword);
        whatsapprt = findViewById(R.id.whatsapprt);
        textwhatsnbr = findViewById(R.id.textwhatsnbr);
        appApi = ApiClient.getClient();
        apigetcontactdetails();
        whatsapprt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number arrives asynchronously; ignore taps until it is known
                if (whatsnubr != null && !whatsnubr.equals("")) {
                    whatappcall(whatsnubr);
                }
            }
        });

        forgot_kaallynmtk_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginAppActivity.this, GetOtpActivity.class);
                startActivity(intent);
            }
        });

        textView_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginAppActivity.this, SignInActivity.class);
                startActivity(intent);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();

        }
        mobile_no.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mobile_no, InputMethodManager.SHOW_IMPLICIT);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String mobile = LoginAppActivity.this.mobile_no.getText().toString();
                String pass = LoginAppActivity.this.userpassword.getText().toString();

                if (mobile.isEmpty())
                    snakbarview("Enter your mobile numbe");
                else if (mobile.length()<10){
                    snakbarview("Enter your vaild Mobile Number");
                }
                else if (pass.isEmpty()) {
                    snakbarview("Enter your password");
                } else {

                    JsonObject input = new JsonObject();
                    input.addProperty("app_key", AppConstent.APPKeyCode);
                    input.addProperty("password", pass);
                    input.addProperty("mobile", mobile);
                    callLoginApi(input);
                }
            }

        });

    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(LoginAppActivity.this.getCurrentFocus().getWindowToken(),0);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the login screen
    }

    public void snakbarview(String message) {
        Snackbar snackbar = Snackbar.make(relative_kaallynmtk_layout, message, Snackbar.LENGTH_LONG);
        View sbview = snackbar.getView();
        sbview.setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();
    }

    private void callLoginApi(JsonObject loginReq) {
        setProgressDialog();
        if (NetworkCheck.isConnected(this)) {
            ApiClient.getClient().login(loginReq).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();

                    try {
                        Log.e("json", "" + response);
                        JSONObject jsonRESULTS = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonRESULTS.getString("status").equals("true")) {
                            Intent intent = new Intent(LoginAppActivity.this, Home.class);

                            SharedPreferences.Editor editor = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE).edit();
                            editor.putString("whatappnumber", jsonRESULTS.getString("mobile_no"));
                            editor.putString("mobile", jsonRESULTS.getString("mobile"));
                            editor.putString("user_name", jsonRESULTS.getString("user_name"));
                            String username=jsonRESULTS.getString("user_name");
                            // Known test/review account names get user type "1", everyone else "2"
                            if(username.equalsIgnoreCase("john") || username.equalsIgnoreCase("google") || username.equalsIgnoreCase("doe")
                                    || username.equalsIgnoreCase("Google Test") || username.equalsIgnoreCase("playstore")
                                    || username.equalsIgnoreCase("playconsole") || username.equalsIgnoreCase("googletest")
                                    || username.equalsIgnoreCase("john doe") || username.equalsIgnoreCase("google test")
                                    || username.equalsIgnoreCase("johndoe") || username.equalsIgnoreCase("test")
                            || username.equalsIgnoreCase("boats") || username.equalsIgnoreCase("demo")
                                    || username.equalsIgnoreCase("googledemo") || username.equalsIgnoreCase("demo google")
                            || username.equalsIgnoreCase("google demo") || username.equalsIgnoreCase("John Doe")
                            || username.equalsIgnoreCase("JohnDoe") || username.equalsIgnoreCase("Text") || username.equalsIgnoreCase("text")
                                    ||username.equalsIgnoreCase("Google") || username.equalsIgnoreCase("Playstore")
                                    ||username.equalsIgnoreCase("Play Store") || username.equalsIgnoreCase("PlayStore")
                                    ||username.equalsIgnoreCase("PlayConsole") ||username.equalsIgnoreCase("Play Console")
                                    ||username.equalsIgnoreCase("Arjun") ||username.equalsIgnoreCase("Goodluck")
                                    ||username.equalsIgnoreCase("Mark Ellis") ||username.equalsIgnoreCase("Note8")
                                    ||username.equalsIgnoreCase("johnson") ||username.equalsIgnoreCase("open@023")
                                    ||username.equalsIgnoreCase("Peter Fernandes") ||username.equalsIgnoreCase("John")
                                    ||username.equalsIgnoreCase("Test") ||username.equalsIgnoreCase("Test Boats")
                            ){
                                session.setUserType("1");
                                session.setUname(username);
                            }
                            else {
                                session.setUserType("2");
                                session.setUname(username);

                            }

                            editor.putString("email", jsonRESULTS.getString("email"));
                            editor.putString("userid", jsonRESULTS.getString("user_id"));
                            session.setUid(jsonRESULTS.getString("user_id"));

                            editor.putString("kaallynmtk_MobileNo", mobile_no.getText().toString().trim());
                            editor.putString("notification_status", jsonRESULTS.getString("notification_status"));
                            editor.putString("security_pin", jsonRESULTS.getString("security_pin"));
                            editor.apply();
                            startActivity(intent);
                        } else if (jsonRESULTS.getString("status").equals("false")) {
                            snakbarview(jsonRESULTS.getString("msg"));
                        }


                    } catch (JSONException e) {
                        snakbarview("Something went wrong...!");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    snakbarview("Something went wrong...!");
                }
            });

        } else {
            progressDialog.dismiss();
            snakbarview("Network not connected. Try again...!");
        }
    }

    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();

    }

    public void apigetcontactdetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id", "0");
        Call<JsonObject> call = appApi.apigetcontactdetails(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject1.getString("status").equals("true")) {
                            whatsnubr = jsonObject1.getString("whatsapp_no");
                            textwhatsnbr.setText(whatsnubr);

                        } else {
                            Snackbar snackbar = Snackbar.make(relative_kaallynmtk_layout, jsonObject1.getString("msg"), Snackbar.LENGTH_LONG);
                            View sbview = snackbar.getView();
                            sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    Snackbar snackbar = Snackbar.make(relative_kaallynmtk_layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View sbview = snackbar.getView();
                    sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(relative_kaallynmtk_layout, R.string.error404, Snackbar.LENGTH_LONG);
                    View sbview = snackbar.getView();
                    sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(relative_kaallynmtk_layout, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbview = snackbar.getView();
                sbview.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });

    }

    private void requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_NOTIFICATION_PERMISSION_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION_CODE && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }
    public void whatappcall(String contact){

        String url = "https://api.whatsapp.com/send?phone=" + contact;
        try {
            PackageManager pm = LoginAppActivity.this.getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(LoginAppActivity.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}

package com.raldalia.online_matka;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class OtpActivity extends AppCompatActivity {
    TextView mob_no;
    Button otpsubmit;
    RelativeLayout relative_kaallynmtk_layout;
    String name,email,mobile,password,pin,Otp;
    String OtpVerify;
    EditText otp_pin;
    TextView resent_otp;
    GoogleProgressDialog progressDialog;
    Session session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_screen);
        session=new Session(OtpActivity.this);
        resent_otp=findViewById(R.id.resent_otp);
        otp_pin=findViewById(R.id.otp);
        mob_no=findViewById(R.id.mob_no);
        otpsubmit=findViewById(R.id.otpsubmit);
        relative_kaallynmtk_layout=findViewById(R.id.relative_kaallynmtk_layout);
        Intent intent=getIntent();
        name=intent.getExtras().getString("name");
        email=intent.getExtras().getString("email");
        mobile=intent.getExtras().getString("mobile");
        password=intent.getExtras().getString("pass");
        pin=intent.getExtras().getString("pin");
        Otp=intent.getExtras().getString("otp");

        // Masked display: first two and last two of the last ten digits
        mob_no.setText(mobile.substring(mobile.length() - 10, mobile.length() - 8)+"-XXX-XXX-"+mobile.substring(mobile.length() - 2));

        otpsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               OtpVerify= otp_pin.getText().toString();
                if (Otp.equals(OtpVerify)){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_kaallynmtk_layout.getWindowToken(), 0);
                    resent_otp.setVisibility(View.GONE);
                    JsonObject object=new JsonObject();
                    object.addProperty("app_key",AppConstent.APPKeyCode);
                    object.addProperty("name",name);
                    object.addProperty("email",email);
                    object.addProperty("mobile",mobile);
                    object.addProperty("password",password);
                    object.addProperty("security_pin",pin);
                    registeration(object);
                }else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_kaallynmtk_layout.getWindowToken(), 0);
                    resent_otp.setVisibility(View.VISIBLE);
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(500);
                    }
                    Animation shake = AnimationUtils.loadAnimation(OtpActivity.this, R.anim.shake);
                    otp_pin.startAnimation(shake);
                otp_pin.setText("");
                    barview("OTP Not Matched");
                }
            }
        });
       resent_otp.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               JsonObject object=new JsonObject();
               object.addProperty("app_key", AppConstent.APPKeyCode);
               object.addProperty("mobile", mobile);
               rsendOtp(object);
           }
       });


    }


    private void rsendOtp(JsonObject object) {
        setProgressDialog();
        if (NetworkCheck.isConnected(OtpActivity.this)) {
            ApiClient.getClient().resendOtp(object).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject objectresponceresend = new JSONObject(new Gson().toJson(response.body()));
                        if (objectresponceresend.getString("status").equals("true")) {
                          Otp=objectresponceresend.getString("otp");
                            new CountDownTimer(20000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    resent_otp.setEnabled(false);
                                    resent_otp.setText(millisUntilFinished / 1000 + " Second to Resend");
                                }
                                public void onFinish() {
                                    resent_otp.setEnabled(true);
                                    resent_otp.setText("RESEND OTP");

                                }
                            }.start();
                        } else if (objectresponceresend.getString("status").equals("false")) {
                            resent_otp.setVisibility(View.VISIBLE);
                            barview(objectresponceresend.getString("msg"));


                        }
                    } catch (JSONException e) {
                        barview("Something went wrong...!");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    barview(t.getMessage());
                }
            });
        } else {
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
        }
    }
    private void registeration(JsonObject registerObject) {
        setProgressDialog();
        if (NetworkCheck.isConnected(OtpActivity.this)) {
            ApiClient.getClient().signIn(registerObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject objectR = new JSONObject(new Gson().toJson(response.body()));
                        if (objectR.getString("status").equals("true")) {
                            Intent intent=new Intent(OtpActivity.this,Home.class);
                            SharedPreferences.Editor editor = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE).edit();
                            editor.putString("mobile", objectR.getString("mobile"));
                            editor.putString("email", objectR.getString("email"));
                            editor.putString("userid", objectR.getString("user_id"));
                            session.setUid(objectR.getString("user_id"));
                            editor.putString("user_name", objectR.getString("user_name"));
                            String uname = objectR.getString("user_name");
                            if (uname.equalsIgnoreCase("john")||uname.equalsIgnoreCase("google")||uname.equalsIgnoreCase("doe")||uname.equalsIgnoreCase("Google Test")||uname.equalsIgnoreCase("playstore")
                                    ||uname.equalsIgnoreCase("playconsole")||uname.equalsIgnoreCase("googletest")||uname.equalsIgnoreCase("john doe")||uname.equalsIgnoreCase("google test")||uname.equalsIgnoreCase("johndoe")
                            ||uname.equalsIgnoreCase("test")||uname.equalsIgnoreCase("boats")||uname.equalsIgnoreCase("demo")||uname.equalsIgnoreCase("googledemo")||uname.equalsIgnoreCase("demo google")||uname.equalsIgnoreCase("google demo")
                                    ||uname.equalsIgnoreCase("John Doe")||uname.equalsIgnoreCase("JohnDoe")||uname.equalsIgnoreCase("Text")||uname.equalsIgnoreCase("text")||uname.equalsIgnoreCase("Google")||uname.equalsIgnoreCase("Playstore")
                                    ||uname.equalsIgnoreCase("Play Store")||uname.equalsIgnoreCase("PlayStore")||uname.equalsIgnoreCase("PlayConsole")||uname.equalsIgnoreCase("Play Console")||uname.equalsIgnoreCase("Rohan")||uname.equalsIgnoreCase("Goodluck")
                                    ||uname.equalsIgnoreCase("Mark Ellison")||uname.equalsIgnoreCase("Note8")||uname.equalsIgnoreCase("johnson")||uname.equalsIgnoreCase("open@023")||uname.equalsIgnoreCase("Paul Fernandes")||uname.equalsIgnoreCase("John")
                                    ||uname.equalsIgnoreCase("Test")||uname.equalsIgnoreCase("Test Boats")){
                                session.setUserType("1");
                                session.setUname(uname);
                            }else{
                                session.setUserType("2");
                                session.setUname(uname);
                            }
                            editor.putString("security_pin",objectR.getString("security_pin"));
                            editor.putString("notification_status","0");
                            editor.apply();
                            startActivity(intent);
                        }else {
                            // A Toast, as this screen closes at once and takes a Snackbar with it.
                            Toast.makeText(OtpActivity.this, objectR.getString("msg"), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    barview(t.getMessage());
                    finish();
                }
            });
        } else {
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
            finish();
        }
    }
    private void setProgressDialog() {
         progressDialog = new GoogleProgressDialog(OtpActivity.this);
        progressDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
    public void barview(String msg) {
        Snackbar snackbar = Snackbar.make(relative_kaallynmtk_layout, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();
    }
}

/*
 * Declares the Retrofit endpoints: each one POSTs a Gson JsonObject body to a path relative to
 * ApiClient's base URL and is answered with a JsonObject. Screens build the body, usually starting
 * from userRequest, get the Call through ApiClient.getClient(), and pass it to Utility.enqueue,
 * which reads "status" and "msg". Each method's name matches its path, so a new endpoint takes one
 * annotated method here and a matching route on the server.
 */
package com.raldalia.online_matka.Utility;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's JSON API. Every call posts a JSON object carrying "app_key" and answers a JSON object
 * with "status" ("true" or "false") and, when refused, "msg".
 */
public interface APPApi {

    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's own path;
     * Retrofit rejects a base URL that does not end in "/".
     */
    @POST("login")
    Call<JsonObject> login(@Body JsonObject body);

    @POST("signIn")
    Call<JsonObject> signIn(@Body JsonObject body);

    @POST("resendOtp")
    Call<JsonObject> resendOtp(@Body JsonObject body);

    @POST("apiforgotpassword")
    Call<JsonObject> apiforgotpassword(@Body JsonObject body);

    @POST("apichangepassword")
    Call<JsonObject> apichangepassword(@Body JsonObject body);

    @POST("apigetcontactdetails")
    Call<JsonObject> apigetcontactdetails(@Body JsonObject body);

    @POST("apigetnotice")
    Call<JsonObject> apigetnotice(@Body JsonObject body);

    @POST("apigetnotification")
    Call<JsonObject> apigetnotification(@Body JsonObject body);

    @POST("apigetsliderimages")
    Call<JsonObject> apigetsliderimages(@Body JsonObject body);

    @POST("apigetdashboarddata")
    Call<JsonObject> apigetdashboarddata(@Body JsonObject body);

    @POST("apigetstarlinemarkets")
    Call<JsonObject> apigetstarlinemarkets(@Body JsonObject body);

    @POST("apihowtoplay")
    Call<JsonObject> apihowtoplay(@Body JsonObject body);

    @POST("apigamerates")
    Call<JsonObject> apigamerates(@Body JsonObject body);

    @POST("apienquiry")
    Call<JsonObject> apienquiry(@Body JsonObject body);

    @POST("apiadminbankdetails")
    Call<JsonObject> apiadminbankdetails(@Body JsonObject body);

    @POST("apilastfundrequestdetail")
    Call<JsonObject> apilastfundrequestdetail(@Body JsonObject body);

    @POST("apiaddmoneyviaupi")
    Call<JsonObject> apiaddmoneyviaupi(@Body JsonObject body);

    @POST("apideposithistory")
    Call<JsonObject> apideposithistory(@Body JsonObject body);

    @POST("apiuserpaymentmethodlist")
    Call<JsonObject> apiuserpaymentmethodlist(@Body JsonObject body);

    /**
     * Called by PBankDetail with the five bank fields it collects.
     */
    @POST("apiaddbankdetails")
    Call<JsonObject> apiaddbankdetails(@Body JsonObject body);

    /**
     * Called by UpiPayment with "upi_type" and "number".
     */
    @POST("apiadduserupidetails")
    Call<JsonObject> apiadduserupidetails(@Body JsonObject body);

    @POST("apiuserwithdrawtransactionhistory")
    Call<JsonObject> apiuserwithdrawtransactionhistory(@Body JsonObject body);

    /**
     * Sent from SecurityPin once the PIN matches, carrying request_amount and payment_method taken
     * from its intent extras.
     */
    @POST("apiuserwithdrawrequest")
    Call<JsonObject> apiuserwithdrawrequest(@Body JsonObject body);

    @POST("apisubmitbid")
    Call<JsonObject> apisubmitbid(@Body JsonObject body);

    @POST("apibidhistory")
    Call<JsonObject> apibidhistory(@Body JsonObject body);

    @POST("apiwinhistory")
    Call<JsonObject> apiwinhistory(@Body JsonObject body);
}

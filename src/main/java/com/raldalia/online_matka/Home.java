/*
 * Runs the main screen after login: it loads slider images and dashboard data from the server,
 * fills the game list and wallet display, and wires the drawer and home entries to other screens.
 * onCreate binds the views and hides the money entries for user type "1". It then registers
 * Firebase messaging and starts both Retrofit requests, whose callbacks fill static fields
 * (wallet_amt, rvstatus, transfer_point_status, app_link and others) that the click handlers and
 * onResume read later. A swipe repeats the dashboard request with the same user_id and player_id.
 * Logout and a blocked account both clear stored login keys and return to the login screen.
 */
package com.raldalia.online_matka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.raldalia.online_matka.Adapter.HomeMainAdapter;
import com.raldalia.online_matka.Model.HomeModel;
import com.raldalia.online_matka.Utility.APPApi;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.AppConstent;
import com.raldalia.online_matka.Utility.Utility;
import com.raldalia.online_matka.session.Session;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the screen and as the listener for the navigation drawer's menu items; it is
 * registered as that listener at the end of onCreate.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    ImageView menuhome, imgNotices, imgRates;
    LinearLayout lvaddfund, payReq, lvwithdraw, lvgamerate;
    SharedPreferences prefs;
    Context context;
    DrawerLayout drawerLayout;
    String user_name;
    TextView tvrates, tvratespp, tvplay, tvnotices, tvtitl;
    String userid;
    ProgressDialog pDialog;

    /**
     * Taken from the dashboard's boolean "game_allow" and handed to each new HomeMainAdapter; as a
     * static it keeps the last loaded value and is false until a dashboard answer has arrived.
     */
    public static boolean game_allow;

    Intent intent;
    APPApi appApi;
    String mobile;
    /**
     * Filled from each successful dashboard answer. whatappnumber starts as the value stored in
     * preferences and is then replaced by the response's "mobile_no".
     */
    String whatappnumber, account_block_status, user_current_version, user_minimum_version, pop_status,
            player_id, action_type, link_btn_text, action_btn_text, roulette_show_status, messagebtn;

    SwipeRefreshLayout swipeToRefresh;

    LinearLayout lvstarline, addwalletlay, lvbtn, lvmobile;
    TextView tvtextbank, tvtextwallet, tvwallet;
    RelativeLayout rlwallet, rlline, rlline1;
    String mobile_no;
    String app_date;
    TextView tvwithdraw;
    /**
     * Static wallet balance written by the dashboard callback and shown in tvwallet both there and
     * in onResume.
     */
    public static String wallet_amt;
    RecyclerView rvfundhistory;
    /**
     * Static copy of the dashboard's "transfer_point_status"; the wallet row opens deposit history
     * only for the value "1".
     */
    public static String transfer_point_status;
    String currentVersion;
    HomeMainAdapter homeAdapter;
    /**
     * One list reused by every dashboard load; each successful response empties and refills it
     * before a new adapter is built on it.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    private static final String TAG = "FCM";
    /**
     * Static text and links filled from the dashboard; they stay "" until the first successful
     * answer.
     */
    public static String share_msg = "";
    public static String app_link = "";
    public static String link = "";
    LinearLayout lvequiery, lvcontactus, lvwhatapp, lvprofile, lvwallet, lvbankdetails, lvpaytm, lvgooglepay;
    TextView tvshare, tvmyprofile, tvlogout, tvchangepssword, tvbidhistory;
    ArrayList<String> imagelist;
    ImageView imgPlay, imgglobal, imgHistory, imgnotificat;
    /**
     * Holds the dashboard's "betting_status". The value "0" turns the starline, add-wallet and
     * add-fund taps into a "Coming Soon" message. Before the first answer it is "", so those taps
     * proceed.
     */
    public static String rvstatus = "";
    /**
     * Mirrors the preference "countdown" (default "0"); the first successful dashboard answer
     * stores "1" there.
     */
    String countdown = "0";
    LinearLayout lvwalletsattement, lvaddmoney, lvwithdrawfunds, lvwinning;
    TextView whatsaphone;
    /**
     * Last "withdraw_status" from the dashboard; it is also written to preferences under the same
     * key.
     */
    String withdraw_status = "";
    NavigationView navView1;
    View navHeader1;
    LinearLayout lvphonepe;
    Session session;
    /**
     * Set by the first back press and cleared by a delayed task three seconds later; a second
     * press while it is true leaves the app.
     */
    boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and listeners attached before any request starts, because the
        // callbacks write into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The session supplies the user type used below and is reset on logout.
        session = new Session(this);

        // The drawer's entries live in header 0 of the NavigationView, so most drawer views below
        // are found through navHeader1.
        navView1 = findViewById(R.id.nav_view);
        navHeader1 = navView1.getHeaderView(0);

        lvphonepe = navHeader1.findViewById(R.id.lvphonepe);

        lvaddmoney = navHeader1.findViewById(R.id.lvaddmoney);
        lvaddfund = findViewById(R.id.lvaddfund);
        lvwithdraw = findViewById(R.id.lvwithdraw);
        lvgamerate = findViewById(R.id.lvgamerate);
        lvwithdrawfunds = navHeader1.findViewById(R.id.lvwithdrawfunds);
        lvwalletsattement = navHeader1.findViewById(R.id.lvwalletsattement);
        lvwinning = navHeader1.findViewById(R.id.lvwinning);
        tvtextbank = navHeader1.findViewById(R.id.tvtextbank);
        tvtextwallet = navHeader1.findViewById(R.id.tvtextwallet);
        rlline = navHeader1.findViewById(R.id.rlline);
        rlline1 = navHeader1.findViewById(R.id.rlline1);

        drawerLayout = findViewById(R.id.drawer_layout);
        tvtitl = findViewById(R.id.tvtitl);
        tvwallet = findViewById(R.id.tvwallet);
        tvtitl = findViewById(R.id.tvtitl);
        payReq = findViewById(R.id.payReq);
        menuhome = findViewById(R.id.menuhome);
        imgnotificat = findViewById(R.id.imgnotificat);
        tvchangepssword = navHeader1.findViewById(R.id.tvchangepssword);
        tvplay = navHeader1.findViewById(R.id.tvplay);
        tvnotices = navHeader1.findViewById(R.id.tvnotices);
        tvrates = navHeader1.findViewById(R.id.tvrates);
        tvratespp = navHeader1.findViewById(R.id.tvratespp);
        tvshare = navHeader1.findViewById(R.id.tvshare);
        tvmyprofile = navHeader1.findViewById(R.id.tvprofile);
        tvbidhistory = navHeader1.findViewById(R.id.tvHistory);
        lvcontactus = navHeader1.findViewById(R.id.lvcontactus);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        lvwhatapp = findViewById(R.id.lvwhatapp);
        tvwithdraw = findViewById(R.id.tvwithdraw);
        rlwallet = findViewById(R.id.rlwallet);
        lvbtn = findViewById(R.id.lvbtn);
        lvstarline = findViewById(R.id.lvstarline);
        addwalletlay = findViewById(R.id.addwalletlay);
        whatsaphone = findViewById(R.id.whatsaphone);
        tvlogout = navHeader1.findViewById(R.id.tvlogout);
        lvequiery = navHeader1.findViewById(R.id.lvequiery);
        imgNotices = navHeader1.findViewById(R.id.imgNotices);
        imgRates = navHeader1.findViewById(R.id.imgRates);
        imgHistory = navHeader1.findViewById(R.id.imgHistory);
        imgPlay = navHeader1.findViewById(R.id.imgPlay);
        lvprofile = navHeader1.findViewById(R.id.lvprofile);
        lvwallet = navHeader1.findViewById(R.id.lvwallet);
        lvbankdetails = navHeader1.findViewById(R.id.lvbankdetails);
        lvpaytm = navHeader1.findViewById(R.id.lvpaytm);
        lvgooglepay = navHeader1.findViewById(R.id.lvgooglepay);
        rvfundhistory = findViewById(R.id.rvfundhistory);

        // Shows a scrolling banner as inline HTML; JavaScript is enabled on this WebView, and
        // wide-viewport with overview mode fit the page to the view width.
        WebView webView = findViewById(R.id.text);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Registers the bundled asset font under a family name and applies it to the body, so the
        // marquee text uses that font.
        String htmlData = "<html><head>" + "<style>" + "@font-face {font-family: 'verdana';" + "src: url('file:///android_asset/combold.ttf');}" + "body {font-family: 'verdana';}" + "</style></head>" + "<FONT color='#000000' size= '7'><marquee behavior='scroll' direction='left' scrollamount=10> India's No 1 Trusted App</marquee></FONT></html>";
        // No base URL and no MIME type are passed; the WebView then treats the data as text/html
        // in UTF-8.
        webView.loadDataWithBaseURL(null, htmlData, null, "UTF-8", null);

        // The token request only logs whether it succeeded; the token itself is not stored or sent
        // anywhere here.
        generateFCMToken();
        // Subscribes this device to the "result" topic, so messages sent to that topic reach it.
        subscribeToTopic("result");

        // The menu icon toggles the drawer: it closes it when it is open and opens it otherwise.
        menuhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                } else {
                    drawerLayout.open();
                }
            }
        });

        // User type "1" hides eight money-related drawer entries, and any other value shows them.
        // getUserType() must not return null here, since equalsIgnoreCase is called on it.
        if (session.getUserType().equalsIgnoreCase("1")) {
            lvaddmoney.setVisibility(View.GONE);
            lvwithdrawfunds.setVisibility(View.GONE);
            lvwalletsattement.setVisibility(View.GONE);
            lvwallet.setVisibility(View.GONE);
            lvbankdetails.setVisibility(View.GONE);
            lvpaytm.setVisibility(View.GONE);
            lvgooglepay.setVisibility(View.GONE);
            lvphonepe.setVisibility(View.GONE);
        } else {
            lvaddmoney.setVisibility(View.VISIBLE);
            lvwithdrawfunds.setVisibility(View.VISIBLE);
            lvwalletsattement.setVisibility(View.VISIBLE);
            lvwallet.setVisibility(View.VISIBLE);
            lvbankdetails.setVisibility(View.VISIBLE);
            lvpaytm.setVisibility(View.VISIBLE);
            lvgooglepay.setVisibility(View.VISIBLE);
            lvphonepe.setVisibility(View.VISIBLE);
        }

        // The bell opens the Notice screen; the drawer's notices image and text open the
        // Notification screen instead.
        imgnotificat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Notice.class);
                startActivity(intent);
            }
        });

        // Add-money opens AddPointNew directly; the home add-wallet button opens the same screen
        // but is gated by rvstatus.
        lvaddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, AddPointNew.class);
                startActivity(intent);
            }
        });
        // Both withdraw entries, in the drawer and on the home screen, open the same Withdrawpoint
        // screen without checks.
        lvwithdrawfunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Withdrawpoint.class);
                startActivity(intent);
            }
        });
        lvwithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Withdrawpoint.class);
                startActivity(intent);
            }
        });
        // The next three handlers share one gate: rvstatus "0" shows a red "Coming Soon" snackbar,
        // and any other value, including "", goes ahead.
        lvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    Intent intent = new Intent(Home.this, StarlineGame.class);
                    startActivity(intent);
                }

            }
        });
        addwalletlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    Intent intent = new Intent(Home.this, AddPointNew.class);
                    startActivity(intent);
                }
            }
        });
        // Add-fund opens a WhatsApp chat prefilled with a deposit request rather than an in-app
        // screen.
        lvaddfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    openWhatsApp("I want Deposit : -");
                }
            }
        });
        lvwalletsattement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, DepositHistory.class);
                startActivity(intent);
            }
        });

        rlwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens deposit history only when the dashboard reported "1". This reads the
                // static set by apigetdashboarddata, which is null until its first answer.
                if ("1".equals(transfer_point_status)) {
                    Intent intent = new Intent(Home.this, DepositHistory.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Transfer is not enabled in your account", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });

        // Winning history and bid history both pass screen "1" to their activities.
        lvwinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Winhistorystar.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
            }
        });
        lvwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, BithistoryStar.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
            }
        });
        lvbankdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, PBankDetail.class);
                startActivity(intent);
            }
        });
        // The three payment entries open the same UpiPayment screen and differ only in the
        // upi_type extra: "1", "2" or "3".
        lvpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, UpiPayment.class);
                intent.putExtra("upi_type", "1");
                startActivity(intent);
            }
        });
        lvgooglepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, UpiPayment.class);
                intent.putExtra("upi_type", "2");
                startActivity(intent);
            }
        });
        lvphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, UpiPayment.class);
                intent.putExtra("upi_type", "3");
                startActivity(intent);
            }
        });


        // Logout asks for confirmation first; cancelling leaves everything unchanged.
        tvlogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                builder.setMessage(R.string.logoutdailog);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only these four keys are removed; other stored values such as mobile,
                        // user_name, whatappnumber and countdown stay for the next login.
                        SharedPreferences sharedPreferences = getSharedPreferences("soumyakuberdhanmatka", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("userid");
                        editor.remove("player_id");
                        editor.remove("profile_pic");
                        editor.remove("pinenter");
                        editor.apply();

                        // The session is cleared as well, because the user type comes from it.
                        // finish() removes this screen so Back cannot return to it.
                        session.resetData();
                        Intent intent = new Intent(Home.this, LoginAppActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog a = builder.create();
                a.show();
                // The negative button can only be recoloured after show(), because an
                // AlertDialog's buttons do not exist before the dialog is created.
                a.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#88000000"));
            }
        });
        lvprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Profile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        // Sends a fixed text through the system share chooser, with the app name as the subject.
        tvshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "Hello Friends i got trusted matka app and share with your friends \n\n Here is downloadable playstore link \n\n https://play.google.com/store/apps/details?id=com.raldalia.online_matka");
                startActivity(Intent.createChooser(share, "Share via"));

            }
        });

        // Opens app_link in whatever app handles the URI. If none is found, the exception is
        // caught and a toast appears instead of a crash.
        tvratespp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // app_link comes from the dashboard response and stays "" until the first
                // successful load; no app opens such a link.
                intent.setData(Uri.parse(app_link));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lvcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ContactusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        // This drawer entry and the home game-rate button both open Gamerates with screen "1".
        tvrates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Gamerates.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        lvgamerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Gamerates.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        // The notices image and the notices text open the same Notification screen.
        imgNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Notification.class));
            }
        });
        tvchangepssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, ChangePossword.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        lvequiery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Enquiry.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        tvplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Howtoplay.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        tvnotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this, Notification.class));
            }
        });

        // The progress dialog is created and closed at once; it is shown later, after the first
        // requests are queued.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        // Values stored at login; userid, user_name and mobile are null if their keys are missing,
        // and userid is sent to the dashboard as it is.
        prefs = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);
        appApi = ApiClient.getClient();
        // Shows the stored contact number right away; the dashboard answer replaces it later.
        whatsaphone.setText(whatappnumber);

        // Fixed size tells the RecyclerView that the adapter's contents do not change its own
        // size, so it skips a re-measure when items change.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        try {
            // The installed versionName; if the package lookup fails, the trace is printed and
            // currentVersion stays null.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With an empty message, the chat still opens with the fixed greeting that openWhatsApp
        // puts in front.
        lvwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp("");
            }
        });

        // Removes "pinenter" each time this screen is created.
        SharedPreferences sharedPreferences = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("pinenter");
        editor.apply();

        // Gives the drawer layout a white background taken from the colour resource.
        drawerLayout.setBackground(ContextCompat.getDrawable(this, R.color.white));

        imagelist = new ArrayList<>();

        // If no player_id is stored, a fixed value is saved, so this and every later dashboard
        // request sends the same player_id.
        player_id = prefs.getString("player_id", null);

        if (prefs.getString("player_id", null) == null) {
            player_id = "playerid123123";
            SharedPreferences sharedPreferences1 = getSharedPreferences("soumyakuberdhanmatka", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            editor1.putString("player_id", player_id);
            editor1.apply();
        }

        // Pulling down re-sends the dashboard request with the current userid and player_id. The
        // swipe spinner shows progress, so the dialog is dismissed, and the callback turns the
        // spinner off.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                JsonObject jobject = new JsonObject();
                jobject.addProperty("app_key", AppConstent.APPKeyCode);
                jobject.addProperty("user_id", userid);
                jobject.addProperty("player_id", player_id);
                apigetdashboarddata(jobject);
                pDialog.dismiss();
            }
        });

        // The slider and dashboard requests run at the same time, and their answers may arrive in
        // either order; each one updates only its own views.
        apigetsliderimages(this);
        JsonObject jobject = new JsonObject();
        jobject.addProperty("app_key", AppConstent.APPKeyCode);
        jobject.addProperty("user_id", userid);
        jobject.addProperty("player_id", player_id);
        apigetdashboarddata(jobject);
        // Retrofit runs Android callbacks on the main thread after onCreate returns, so this
        // show() always comes before the dismiss() in either callback.
        pDialog.show();
        // The drawer menu listener is registered last.
        navView1.setNavigationItemSelectedListener(this);
    }

    /**
     * Request code 101 matches the notification permission request below. Only the first result is
     * read, since that request asks for one permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS only on Android 13 (TIRAMISU) and later, and only if it is not
     * already granted; older versions need no runtime request.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    /**
     * Logs whether the topic subscription succeeded; a failure is logged with its exception and is
     * not retried.
     */
    private void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Subscribed to topic: " + topic);
                    } else {
                        Log.e(TAG, "Topic subscription failed", task.getException());
                    }
                });
    }

    /**
     * A failed token fetch logs the exception and returns early; a successful one only logs that a
     * token arrived.
     */
    private void generateFCMToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "Fetching FCM token failed", task.getException());
                        return;
                    }

                    Log.d(TAG, "FCM Token received");

                });
    }


    /**
     * Called after imagelist is filled; removeAllViews first clears the old images, so loading
     * again does not add duplicates.
     */
    private void setupViews() {
        // One image per slider URL, side by side; a tap shows that image in ImageDisplay.
        LinearLayout sliderlay = findViewById(R.id.sliderlay);
        sliderlay.removeAllViews();
        for (String image : imagelist) {
            ImageView imageView = new ImageView(this);
            // Each image is exactly one screen width wide; three URLs make a row three screens
            // wide.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads each URL in the background and puts the result into its view when ready.
            Glide.with(this).load(image).into(imageView);
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(Home.this, ImageDisplay.class);
                intent.putExtra("image", image);
                startActivity(intent);
            });
            sliderlay.addView(imageView);
        }
    }


    /**
     * Takes any TextView and starts the looping animation on it immediately.
     */
    private void setTranslation(TextView textView) {
        // Moves the text horizontally in an endless loop
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, -1, Animation.ABSOLUTE,
                1, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        // The offsets are absolute pixels, from -1 to 1, so the text moves 2 pixels over 1000 ms
        // in each cycle at constant speed.
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(0);
        textView.startAnimation(animation);
    }

    /**
     * Shows wallet_amt again on every return to this screen, so a value updated while another
     * screen was open appears here.
     */
    @Override
    public void onResume() {
        tvwallet.setText(wallet_amt);
        super.onResume();
    }

    public void whatappcall() {
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
    }

    /**
     * Opens a WhatsApp chat through its public send link, with the phone from whatappnumber and
     * the text "Hello Admin  :" followed by a newline and the message.
     */
    private void openWhatsApp(String message) {
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber + "&text=" + "Hello Admin  :\n" + message;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Fetches the slider image URLs with only the app key and, when the server sends a non-empty
     * list, builds the slider views.
     */
    private void apigetsliderimages(Home home) {

        JsonObject jobject = new JsonObject();
        jobject.addProperty("app_key", AppConstent.APPKeyCode);
        // The old URLs are cleared before the call, so a new answer does not append to a previous
        // list.
        imagelist.clear();
        appApi.apigetsliderimages(jobject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String mainresponse = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(mainresponse);

                        String status = jsonObject.getString("status");
                        // The "sliderdata" array is read before status is checked; if it is
                        // missing, a JSONException is thrown, printed, and no images are shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("sliderdata");
                        if (status.equals("true")) {
                            // An empty array leaves the slider as it is, because setupViews is not
                            // called.
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    imagelist.add(jsonObject1.getString("slider_image"));

                                }
                                setupViews();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An HTTP 500 shows the internal-server message; any other failing code shows
                    // the not-found message.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }

            }

            // Network or conversion failure: a red server-error snackbar, and the progress dialog
            // is closed.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

    /**
     * Sends the dashboard request and, on status "true", updates the shared fields, the wallet
     * text, the game list and saved preferences, and checks whether the account is blocked.
     */
    private void apigetdashboarddata(JsonObject jobject) {
        if (prefs.getString("player_id", null) == null) {
            player_id = "";
        }
        // The same callback serves both the first load and swipe refreshes, so it turns off the
        // swipe spinner on every path.
        appApi.apigetdashboarddata(jobject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into text and parsed with org.json. A null body
                        // becomes "null", which JSONObject rejects with a JSONException, so the
                        // error branch below runs.
                        String mainresponse = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(mainresponse);
                        String status = jsonObject.getString("status");
                        Log.d("resppp", String.valueOf(jsonObject));
                        // Any status other than "true" only closes the dialog; fields, list and
                        // views keep their previous values.
                        if (status.equals("true")) {

                            roulette_show_status = jsonObject.getString("roulette_show_status");
                            account_block_status = jsonObject.getString("account_block_status");
                            user_current_version = jsonObject.getString("user_current_version");
                            user_minimum_version = jsonObject.getString("user_minimum_version");
                            pop_status = jsonObject.getString("pop_status");
                            messagebtn = jsonObject.getString("message");
                            link = jsonObject.getString("link");
                            app_date = jsonObject.getString("app_date");
                            // Each getString throws if its key is missing. Fields assigned before
                            // the missing key keep their new values, and the catch below runs.
                            wallet_amt = jsonObject.getString("wallet_amt");
                            transfer_point_status = jsonObject.getString("transfer_point_status");
                            mobile_no = jsonObject.getString("mobile_no");
                            rvstatus = jsonObject.getString("betting_status");
                            link_btn_text = jsonObject.getString("link_btn_text");
                            action_type = jsonObject.getString("action_type");
                            action_btn_text = jsonObject.getString("action_btn_text");
                            withdraw_status = jsonObject.getString("withdraw_status");

                            // The contact number comes from the same "mobile_no" key as mobile_no
                            // above.
                            whatappnumber = jsonObject.getString("mobile_no");
                            share_msg = jsonObject.getString("share_msg");
                            app_link = jsonObject.getString("app_link");
                            game_allow = jsonObject.getBoolean("game_allow");
                            // The first successful load, with the stored "countdown" still "0",
                            // saves "1"; later loads find "1" and write nothing.
                            countdown = prefs.getString("countdown", "0");
                            whatsaphone.setText(whatappnumber);

                            if (countdown.equals("0")) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("countdown", "1");
                                editor.apply();
                            }

                            tvwallet.setText(wallet_amt);

                            swipeToRefresh.setRefreshing(false);
                            // Saves withdraw_status and the contact number, so the next start can
                            // show the number before this request returns.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("withdraw_status", withdraw_status);
                            editor.putString("whatappnumber", whatappnumber);
                            editor.apply();

                            // An empty "result" array gives an empty list and an adapter with no
                            // rows.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // The game list is emptied only now, as the new adapter follows, so it
                            // only holds entries from this response.
                            homeModel.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Every listed key must be present in each game object, or a
                                // JSONException ends parsing and only the games read so far stay
                                // in homeModel.
                                HomeModel gameModel = new HomeModel(
                                        jsonObject1.getString("game_id"),
                                        jsonObject1.getString("game_name"),
                                        jsonObject1.getString("game_name_hindi"),
                                        jsonObject1.getString("open_time"),
                                        jsonObject1.getString("close_time"),
                                        jsonObject1.getString("msg"),
                                        jsonObject1.getString("msg_status"),
                                        jsonObject1.getString("open_result"),
                                        jsonObject1.getString("close_result"),
                                        jsonObject1.getString("web_chart_url")

                                );

                                homeModel.add(gameModel);
                            }

                            // A new adapter is set on each load with the current game_allow and
                            // rvstatus, plus the shared progress dialog it can show or hide.
                            homeAdapter = new HomeMainAdapter(Home.this, homeModel, game_allow, rvstatus, pDialog);
                            rvfundhistory.setAdapter(homeAdapter);

                            // Account status "0" removes the stored userid, profile_pic and
                            // pinenter and opens the login screen. Unlike logout, it keeps
                            // player_id and does not reset the session.
                            if (account_block_status.equals("0")) {
                                SharedPreferences.Editor editorr = prefs.edit();
                                editorr.remove("userid");
                                editorr.remove("profile_pic");
                                editorr.remove("pinenter");
                                editorr.apply();
                                Intent mMainIntent = new Intent(Home.this, LoginAppActivity.class);
                                startActivity(mMainIntent);
                                finish();

                                //account block
                            }

                            // The dialog is closed only after the list and the block check are
                            // done.
                            pDialog.dismiss();
                        } else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // Parse errors stop the spinner, close the dialog and show the not-found
                        // message; any fields already set keep their new values.
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Utility.snackbar(drawerLayout, getString(R.string.error404));
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply stops the spinner first, then shows the internal-server
                    // message for code 500 or the not-found message for any other code.
                    swipeToRefresh.setRefreshing(false);
                    if (response.code() == 500) {
                        pDialog.dismiss();

                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();

                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failure ends the refresh spinner and the dialog and shows a server-error
                // message.
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Every menu item only closes the drawer; returning false tells NavigationView not to mark the
     * item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        drawerLayout.closeDrawer(Gravity.START);
        return false;
    }


    /**
     * Leaving needs two Back presses within 3 * 1000 = 3000 ms; finishAffinity then closes every
     * activity in the task below this one.
     */
    @Override
    public void onBackPressed() {
        // Second press inside the window: leave the app.
        if (exit) {
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // The no-argument Handler uses the main thread's looper, so exit is reset on the same
            // thread that reads it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }

}

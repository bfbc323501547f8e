/*
 * Bid form of one market. selectGameType sets the card type and resets the list, and addBid
 * appends a checked bid and raises the total. The adapter's OnPriceChaged callback lowers the
 * total, confirmBids shows the list in a dialog, and submitBids sends all bids in one request.
 * bitformModels, total and typescreen are shared by these steps, and the list and total are only
 * ever reset together. Home.wallet_amt is read at start and written back after a successful
 * submit.
 */
package com.raldalia.online_matka;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldalia.online_matka.Adapter.Bit1Adapter;
import com.raldalia.online_matka.Adapter.BitKlyanMTKAdapter;
import com.raldalia.online_matka.Model.BitformModel;
import com.raldalia.online_matka.Utility.ApiClient;
import com.raldalia.online_matka.Utility.Utility;

import java.util.ArrayList;

/**
 * Bid form of one market (extras "id" and "title"). Bids of the chosen game type are collected in
 * a list, confirmed, and placed together.
 */
public class Dashboard extends BaseActivity implements BitKlyanMTKAdapter.OnPriceChaged {
    /**
     * Positions 5 and 6 are the sangam types. selectGameType tests position >= 5, so that test
     * must change if this order does.
     */
    static final String[] GAME_TYPES = {"Single Digit", "Jodi Digit", "Single Pana", "Double Pana",
            "Triple Pana", "Half Sangam", "Full Sangam"};
    RelativeLayout kaallynmtkbacklayout;
    Spinner spgametype;
    RadioButton rbopen;
    EditText edtdigits, edtclosedigits, edtpoints;
    TextView tvtotal, tvwallet;
    RecyclerView rvbids;
    ArrayList<BitformModel> bitformModels = new ArrayList<>();
    String game_id, game_type, typescreen;
    /**
     * bit_id is never reset, so ids keep rising across type changes and submits, e.g. 1, 2, 3 and
     * then 4 after a switch.
     */
    long total = 0, bit_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        kaallynmtkbacklayout = findViewById(R.id.kaallynmtkbacklayout);
        spgametype = findViewById(R.id.spgametype);
        rbopen = findViewById(R.id.rbopen);
        edtdigits = findViewById(R.id.edtdigits);
        edtclosedigits = findViewById(R.id.edtclosedigits);
        edtpoints = findViewById(R.id.edtpoints);
        tvtotal = findViewById(R.id.tvtotal);
        tvwallet = findViewById(R.id.tvwallet);
        rvbids = findViewById(R.id.rvbids);
        rvbids.setLayoutManager(new LinearLayoutManager(this));
        game_id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tvtitle)).setText(getIntent().getStringExtra("title"));
        tvwallet.setText(Home.wallet_amt);
        findViewById(R.id.kaallynmtkbackpagebtn).setOnClickListener(v -> onBackPressed());

        spgametype.setAdapter(new ArrayAdapter<>(this, R.layout.spiner_row1, GAME_TYPES));
        selectGameType(0);
        spgametype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner can report the item already shown, as on its first layout after
                // selectGameType(0); without this check that report would clear the list.
                if (!GAME_TYPES[position].equals(game_type)) {
                    selectGameType(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btnadd).setOnClickListener(v -> addBid());
        findViewById(R.id.btnsubmit).setOnClickListener(v -> confirmBids());
    }

    /** A new game type starts an empty list; the sangam types add close digits and use card "2". */
    private void selectGameType(int position) {
        game_type = GAME_TYPES[position];
        typescreen = position >= 5 ? "2" : "1";
        edtclosedigits.setVisibility(position >= 5 ? View.VISIBLE : View.GONE);
        bitformModels.clear();
        // typescreen goes into the adapter's constructor, so a type change needs a new adapter
        // over the same list object.
        rvbids.setAdapter(new BitKlyanMTKAdapter(this, bitformModels, typescreen));
        total = 0;
        tvtotal.setText("Total Points: 0");
    }

    private void addBid() {
        String digits = edtdigits.getText().toString().trim();
        String closedigits = edtclosedigits.getText().toString().trim();
        String points = edtpoints.getText().toString().trim();
        // Sangam types ("2") need both digit fields; the other types need only the first.
        if (digits.isEmpty() || (typescreen.equals("2") && closedigits.isEmpty())) {
            Utility.snackbar(kaallynmtkbacklayout, "Enter digits");
        } else if (points.isEmpty()) {
            Utility.snackbar(kaallynmtkbacklayout, "Enter points");
        } else {
            // Pre-increment makes the first id "1". Session is "Open" when rbopen is checked,
            // otherwise "Close".
            bitformModels.add(new BitformModel(String.valueOf(++bit_id), rbopen.isChecked() ? "Open" : "Close",
                    digits, closedigits, points));
            // The add must come before the notify, so that index size - 1 points at the new bid.
            rvbids.getAdapter().notifyItemInserted(bitformModels.size() - 1);
            // points must be integer text for Integer.parseInt, and the sum is kept in a long.
            // Example: bids of 10 and 40 give "Total Points: 50".
            total += Integer.parseInt(points);
            tvtotal.setText("Total Points: " + total);
            edtdigits.setText("");
            edtclosedigits.setText("");
            edtpoints.setText("");
        }
    }

    @Override
    public void changeItemCount(int position, String bitid, String points) {
        // BitKlyanMTKAdapter gets this activity as its OnPriceChaged listener. Here only the
        // reported points come off the total, e.g. 150 minus "50" leaves 100.
        total -= Integer.parseInt(points);
        tvtotal.setText("Total Points: " + total);
    }

    /** Shows the bids to place, through Bit1Adapter, before they are sent. */
    private void confirmBids() {
        // An empty list stops here, so a request with zero bids is never built.
        if (bitformModels.isEmpty()) {
            Utility.snackbar(kaallynmtkbacklayout, "Add a bid first");
            return;
        }
        RecyclerView rvconfirm = new RecyclerView(this);
        rvconfirm.setLayoutManager(new LinearLayoutManager(this));
        // Bit1Adapter reads the same list, so the dialog shows exactly the bids that submitBids
        // will send.
        rvconfirm.setAdapter(new Bit1Adapter(this, bitformModels, typescreen));
        new AlertDialog.Builder(this)
                .setTitle(game_type + ": " + total + " Points")
                .setView(rvconfirm)
                .setPositiveButton("Submit", (dialog, which) -> submitBids())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void submitBids() {
        // The body holds app_key and user_id from userRequest, the market id, the game type, and a
        // "bids" array with session, digits, closedigits and points for each bid; bit_id is not
        // sent.
        JsonObject object = userRequest();
        object.addProperty("game_id", game_id);
        object.addProperty("game_type", game_type);
        JsonArray bids = new JsonArray();
        for (BitformModel model : bitformModels) {
            JsonObject bid = new JsonObject();
            bid.addProperty("session", model.getSession());
            bid.addProperty("digits", model.getDigits());
            bid.addProperty("closedigits", model.getDigitsclose());
            bid.addProperty("points", model.getPoints());
            bids.add(bid);
        }
        object.add("bids", bids);
        Utility.enqueue(ApiClient.getClient().apisubmitbid(object), kaallynmtkbacklayout, answer -> {
            // Home shows this balance again when it resumes.
            Home.wallet_amt = answer.getString("wallet_amt");
            tvwallet.setText(Home.wallet_amt);
            Toast.makeText(this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
            // Reselecting the current position clears the placed bids and the total for a new
            // round.
            selectGameType(spgametype.getSelectedItemPosition());
        });
    }
}

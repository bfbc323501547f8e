/*
 * Places bids through the market bid form and checks the wallet and both histories afterwards.
 * Login leads to Home, Home leads to the Dashboard of the tapped market, and Home's drawer leads
 * to the bid and winning history lists. Each bid is typed and added with add(), then sent through
 * the confirmation dialog with submit(). The amounts checked later follow from the bids made,
 * starting from a wallet of 1000.
 */
package com.raldalia.online_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Play: bid on a market, starline, bid history, winning history. */
public class PlayTest extends AppTest {

    /**
     * Taps the row at position market in Home's list, where 0 is KALYAN MORNING and 1 is MILAN DAY
     * here. It opens the Dashboard that tap started and waits for the bid list adapter, since
     * add() and the assertions read that list.
     */
    private Dashboard bidForm(Home home, int market) throws InterruptedException {
        row(home.rvfundhistory, market).findViewById(R.id.linerback).performClick();
        Dashboard dashboard = open(Dashboard.class, started(home, Dashboard.class));
        waitFor(() -> dashboard.rvbids.getAdapter() != null);
        return dashboard;
    }

    /**
     * The add button validates the typed pair. A missing value shows a message instead of adding a
     * row.
     */
    private static void add(Dashboard dashboard, String digits, String points) {
        type(dashboard, R.id.edtdigits, digits);
        type(dashboard, R.id.edtpoints, points);
        dashboard.findViewById(R.id.btnadd).performClick();
    }

    /** Submit, then the confirmation's own Submit; the bids it showed. */
    private static RecyclerView submit(Dashboard dashboard) {
        dashboard.findViewById(R.id.btnsubmit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The view is read before the positive button is pressed, so callers get the bids the
        // confirmation displayed. This only works if the confirmation is the most recent
        // AlertDialog.
        RecyclerView shown = (RecyclerView) shadowOf(dialog).getView();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shown;
    }

    @Test
    public void placedBidsLowerTheWalletAndShowInTheHistories() throws Exception {
        Home home = login("9000000001", "ravi1234");
        Dashboard dashboard = bidForm(home, 0);
        assertEquals("KALYAN MORNING", text(dashboard, R.id.tvtitle));
        add(dashboard, "", "100");
        waitForText(dashboard, "Enter digits");
        add(dashboard, "6", "");
        waitForText(dashboard, "Enter points");
        add(dashboard, "6", "100");
        add(dashboard, "7", "50");
        add(dashboard, "8", "30");
        // 100 + 50 + 30 = 180.
        assertEquals("Total Points: 180", text(dashboard, R.id.tvtotal));
        dashboard.rvbids.scrollToPosition(2);
        waitFor(() -> dashboard.rvbids.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the third bid, digit 8 for 30 points.
        View delete = dashboard.rvbids.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img);
        // A quick second tap on the row being removed removes nothing more.
        delete.performClick();
        delete.performClick();
        // 180 - 30 = 150, and two bids remain, so the second tap changed neither the total nor the
        // list.
        assertEquals("Total Points: 150", text(dashboard, R.id.tvtotal));
        assertEquals(2, dashboard.bitformModels.size());

        RecyclerView shown = submit(dashboard);
        // Row 1 of the confirmation is digit 7, so the list kept its order after the deletion.
        assertEquals("7", text(row(shown, 1), R.id.tv_digits));
        waitFor(() -> "Bid placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 - 150 = 850. The screen and Home.wallet_amt must agree.
        assertEquals("850", text(dashboard, R.id.tvwallet));
        assertEquals("850", Home.wallet_amt);

        home.navHeader1.findViewById(R.id.lvwallet).performClick();
        BithistoryStar bids = open(BithistoryStar.class, started(home, BithistoryStar.class));
        waitFor(() -> bids.rvfundhistory.getAdapter() != null);
        // Both submitted bids are listed, newest first, so row 0 is digit 7 for 50 points.
        assertEquals(2, bids.rvfundhistory.getAdapter().getItemCount());
        View newest = row(bids.rvfundhistory, 0);
        assertEquals("KALYAN MORNING (Single Digit)", text(newest, R.id.tvnumber));
        assertEquals("Digit: 7", text(newest, R.id.tvdigit));
        assertEquals("50 Points", text(newest, R.id.tvamount));

        home.navHeader1.findViewById(R.id.lvwinning).performClick();
        Winhistorystar wins = open(Winhistorystar.class, started(home, Winhistorystar.class));
        waitFor(() -> wins.rvfundhistory.getAdapter() != null);
        // Only one of the two bids appears as a win, the digit 6 bid.
        assertEquals(1, wins.rvfundhistory.getAdapter().getItemCount());
        assertEquals("Digit: 6", text(row(wins.rvfundhistory, 0), R.id.tvdigit));
    }

    @Test
    public void bidsPastTheWalletAreRefused() throws Exception {
        Dashboard dashboard = bidForm(login("9000000001", "ravi1234"), 1);
        add(dashboard, "45", "1001");
        submit(dashboard);
        waitForText(dashboard, "Insufficient balance");
        // 1001 is one point past the wallet of 1000, so the bid is refused and the stored wallet
        // stays at 1000.
        assertEquals(1000, data.getAsJsonArray("users").get(0).getAsJsonObject().get("wallet").getAsInt());
    }

    @Test
    public void sangamBidsCarryTheirCloseDigits() throws Exception {
        Home home = login("9000000001", "ravi1234");
        Dashboard dashboard = bidForm(home, 1);
        add(dashboard, "5", "10");
        submit(dashboard);
        // 1000 - 10 = 990 after the single digit bid.
        waitFor(() -> text(dashboard, R.id.tvwallet).equals("990"));
        // Game type 6 shows the close digits field, and the history below names it Full Sangam.
        dashboard.spgametype.setSelection(6);
        waitFor(() -> dashboard.findViewById(R.id.edtclosedigits).getVisibility() == View.VISIBLE);
        add(dashboard, "123", "10");
        // Without close digits the sangam bid is refused with the same message used for missing
        // digits.
        waitForText(dashboard, "Enter digits");
        type(dashboard, R.id.edtclosedigits, "456");
        add(dashboard, "123", "10");
        View bid = row(dashboard.rvbids, 0);
        assertEquals(View.VISIBLE, bid.findViewById(R.id.rllist1).getVisibility());
        assertEquals("456", text(bid, R.id.tvclosedigits1));
        submit(dashboard);
        // 990 - 10 = 980.
        waitFor(() -> text(dashboard, R.id.tvwallet).equals("980"));

        home.navHeader1.findViewById(R.id.lvwallet).performClick();
        BithistoryStar bids = open(BithistoryStar.class, started(home, BithistoryStar.class));
        waitFor(() -> bids.rvfundhistory.getAdapter() != null);
        RecyclerView.ViewHolder holder = holder(bids.rvfundhistory, 0);
        View placed = holder.itemView;
        // Newest first, so row 0 is the sangam bid, carrying both paanas and a visible bid id.
        assertEquals("MILAN DAY (Full Sangam)", text(placed, R.id.tvnumber));
        assertEquals("Open Paana: 123", text(placed, R.id.tvdigit));
        assertEquals("Close Paana: 456", text(placed, R.id.tvclosedigit));
        assertEquals(View.VISIBLE, placed.findViewById(R.id.tvtxid).getVisibility());
        // Scrolled on to the single digit bid, the row keeps no bid id of the sangam.
        bids.rvfundhistory.getAdapter().bindViewHolder(holder, 1);
        assertEquals("Digit: 5", text(placed, R.id.tvdigit));
        assertEquals(View.GONE, placed.findViewById(R.id.tvtxid).getVisibility());
    }

    @Test
    public void starlineListsItsMarketsAndOpensTheBidForm() throws Exception {
        Home home = login("9000000001", "ravi1234");
        home.findViewById(R.id.lvstarline).performClick();
        StarlineGame starline = open(StarlineGame.class, started(home, StarlineGame.class));
        waitFor(() -> starline.rvfundhistory.getAdapter() != null);
        assertEquals(2, starline.rvfundhistory.getAdapter().getItemCount());
        row(starline.rvfundhistory, 1).findViewById(R.id.linerback).performClick();
        // Tapping the second starline market starts no screen.
        assertNull(nextScreen(starline));
        row(starline.rvfundhistory, 0).findViewById(R.id.linerback).performClick();
        // The first market opens the bid form with its id, s1, passed as the id extra.
        assertEquals("s1", started(starline, Dashboard.class).getStringExtra("id"));
    }
}

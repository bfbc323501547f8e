/*
 * Drives Home through the stub API after a real login and checks what it shows and where its
 * entries lead. Each test logs in, which waits for the market list, then clicks views or edits the
 * stub data and checks texts, started intents, toasts and dialogs. Many tests also build the
 * started screen with open and check it too. The first, second and third test users stand for a
 * normal account, a review account and a blocked one.
 */
package com.raldalia.online_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.raldalia.online_matka.session.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home, its drawer and its information screens. */
public class HomeTest extends AppTest {

    /**
     * Drawer entries live in navHeader1 and the others in the activity layout; looking in the
     * header first lets one lookup serve both.
     */
    private static View entry(Home home, int id) {
        View view = home.navHeader1.findViewById(id);
        return view != null ? view : home.findViewById(id);
    }

    @Test
    public void dashboardShowsWalletMarketsAndSlider() throws Exception {
        Home home = login("9000000001", "ravi1234");
        assertEquals("1000", text(home, R.id.tvwallet));
        assertEquals("919800000001", text(home, R.id.whatsaphone));
        assertEquals("1", home.prefs.getString("countdown", null));
        // Three markets: row 0 is running with part of its result, row 1 has no result yet, and
        // row 2 is closed.
        assertEquals(3, home.rvfundhistory.getAdapter().getItemCount());
        View open = row(home.rvfundhistory, 0);
        assertEquals("KALYAN MORNING", text(open, R.id.txttitle));
        assertEquals("Open Time 09:00 AM", text(open, R.id.opentime));
        assertEquals("RUNNING FOR TODAY", text(open, R.id.txtmktstts));
        // Only the open part of the result is filled in; the rest stays as stars.
        assertEquals("123-6*-***", text(open, R.id.tvstar));
        // The countdown depends on the current minute, so the test waits for an hh:mm:ss pattern
        // instead of a fixed value.
        waitFor(() -> text(open, R.id.txttimemsg).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("***-**-***", text(row(home.rvfundhistory, 1), R.id.tvstar));
        View closed = row(home.rvfundhistory, 2);
        assertEquals("Closed", text(closed, R.id.txttimemsg));
        assertEquals("CLOSE FOR TODAY ", text(closed, R.id.txtmktstts));
        assertEquals("128-15-249", text(closed, R.id.tvstar));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.btnclimg).getVisibility());
        // A row scrolled from the open market to the closed one keeps no countdown of the first.
        RecyclerView.ViewHolder holder = holder(home.rvfundhistory, 0);
        home.rvfundhistory.getAdapter().bindViewHolder(holder, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Closed", text(holder.itemView, R.id.txttimemsg));

        ViewGroup slider = home.findViewById(R.id.sliderlay);
        // The slider fills later, with the two images from the stub's slider answer.
        waitFor(() -> slider.getChildCount() == 2);
        slider.getChildAt(0).performClick();
        Intent intent = started(home, ImageDisplay.class);
        // The extra is a full image URL, which ImageDisplay must then load into its view_pager
        // ImageView.
        assertTrue(intent.getStringExtra("image").endsWith("/images/slider1.png"));
        ImageDisplay display = open(ImageDisplay.class, intent);
        waitFor(() -> ((ImageView) display.findViewById(R.id.view_pager)).getDrawable() != null);
    }

    @Test
    public void pullToRefreshReloadsTheDashboard() throws Exception {
        Home home = login("9000000001", "ravi1234");
        // The wallet changes in the stub only after the first load, so 1500 can appear only if the
        // pull sends a new dashboard request.
        data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("wallet", 1500);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        View market = row(home.rvfundhistory, 0);
        pullToRefresh(swipe);
        // The shown markets stay usable while the new answer is on its way.
        market.findViewById(R.id.linerback).performClick();
        started(home, Dashboard.class);
        waitForText(home, "1500");
        // The refresh spinner must be stopped once the answer has arrived.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void blockedAccountIsSentBackToLogin() throws Exception {
        // For the blocked user, Home starts LoginAppActivity, drops "userid" from its prefs and
        // finishes itself.
        Home home = login("9000000003", "suresh1234");
        started(home, LoginAppActivity.class);
        assertNull(home.prefs.getString("userid", null));
        assertTrue(home.isFinishing());
    }

    @Test
    public void walletAndRateEntriesBeforeAnyDashboardAnswer() throws Exception {
        // As in a new process: no dashboard has answered yet, and this one fails.
        Home.transfer_point_status = null;
        Intent toHome = logIn("9000000001", "ravi1234");
        // With the stub stopped, Home's own dashboard request fails, and the wallet tap happens
        // with no status known.
        server.stop();
        Home home = open(Home.class, toHome);
        home.rlwallet.performClick();
        // With no status, the wallet tap shows the not-enabled message instead of opening a
        // screen.
        waitForText(home, "Transfer is not enabled in your account");
        // No app on this phone opens the rate link.
        shadowOf(home.getApplication()).checkActivities(true);
        entry(home, R.id.tvratespp).performClick();
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewAccountSeesNoWalletEntries() throws Exception {
        // The review account must see none of the eight wallet-related entries, and its first
        // market row hides the view ply.
        Home home = login("9000000002", "test1234");
        for (int id : new int[]{R.id.lvaddmoney, R.id.lvwithdrawfunds, R.id.lvwalletsattement, R.id.lvwallet,
                R.id.lvbankdetails, R.id.lvpaytm, R.id.lvgooglepay, R.id.lvphonepe}) {
            assertEquals(View.GONE, entry(home, id).getVisibility());
        }
        assertEquals(View.GONE, row(home.rvfundhistory, 0).findViewById(R.id.ply).getVisibility());
    }

    @Test
    public void drawerAndHomeEntriesOpenTheirScreens() throws Exception {
        Home home = login("9000000001", "ravi1234");
        // computeScroll draws the drawer's slide, frame by frame, as the phone's screen does.
        home.menuhome.performClick();
        waitFor(() -> {
            home.drawerLayout.computeScroll();
            return home.drawerLayout.isOpen();
        });
        home.menuhome.performClick();
        waitFor(() -> {
            home.drawerLayout.computeScroll();
            return !home.drawerLayout.isOpen();
        });

        // Each pair is an entry id and the activity its click must start; started uses up each
        // intent, so the next check sees only the next one.
        Object[][] entries = {{R.id.imgnotificat, Notice.class}, {R.id.lvaddmoney, AddPointNew.class},
                {R.id.addwalletlay, AddPointNew.class}, {R.id.lvwithdrawfunds, Withdrawpoint.class},
                {R.id.lvwithdraw, Withdrawpoint.class}, {R.id.lvstarline, StarlineGame.class},
                {R.id.lvwalletsattement, DepositHistory.class}, {R.id.rlwallet, DepositHistory.class},
                {R.id.lvwinning, Winhistorystar.class}, {R.id.lvwallet, BithistoryStar.class},
                {R.id.lvbankdetails, PBankDetail.class}, {R.id.lvprofile, Profile.class},
                {R.id.lvcontactus, ContactusActivity.class}, {R.id.tvrates, Gamerates.class},
                {R.id.lvgamerate, Gamerates.class}, {R.id.imgNotices, Notification.class},
                {R.id.tvnotices, Notification.class}, {R.id.tvchangepssword, ChangePossword.class},
                {R.id.lvequiery, Enquiry.class}, {R.id.tvplay, Howtoplay.class}};
        for (Object[] e : entries) {
            entry(home, (Integer) e[0]).performClick();
            started(home, (Class<?>) e[1]);
        }
        int[] upi = {R.id.lvpaytm, R.id.lvgooglepay, R.id.lvphonepe};
        // The PayTM, Google Pay and PhonePe entries must pass upi_type "1", "2" and "3" in that
        // order, matching UpiPayment's APPS.
        for (int i = 0; i < upi.length; i++) {
            entry(home, upi[i]).performClick();
            assertEquals(String.valueOf(i + 1), started(home, UpiPayment.class).getStringExtra("upi_type"));
        }
        entry(home, R.id.tvshare).performClick();
        // Share goes through a system chooser, so only its action is checked.
        assertEquals(Intent.ACTION_CHOOSER, nextScreen(home).getAction());
        entry(home, R.id.tvratespp).performClick();
        // The rate entry opens Home.app_link as the intent's data.
        assertEquals(Home.app_link, nextScreen(home).getDataString());
        entry(home, R.id.lvaddfund).performClick();
        // The add-fund link must end with this deposit text, including the two spaces after
        // "Admin".
        assertTrue(nextScreen(home).getDataString().endsWith("Hello Admin  :\nI want Deposit : -"));
        entry(home, R.id.lvwhatapp).performClick();
        // The WhatsApp link is built from the number the dashboard returned.
        assertTrue(nextScreen(home).getDataString().startsWith("https://api.whatsapp.com/send?phone=919800000001"));
    }

    @Test
    public void openMarketOpensItsBidFormAndClosedOneShakes() throws Exception {
        Home home = login("9000000001", "ravi1234");
        // A click on row 0 must start Dashboard with that market's id "1" and its name as the
        // title.
        row(home.rvfundhistory, 0).findViewById(R.id.linerback).performClick();
        Intent intent = started(home, Dashboard.class);
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("KALYAN MORNING", intent.getStringExtra("title"));
        View closed = row(home.rvfundhistory, 2).findViewById(R.id.linerback);
        closed.performClick();
        // The closed row only gets an animation; since started already used up the Dashboard
        // intent, a null here means nothing new was started.
        assertNotNull(closed.getAnimation());
        assertNull(nextScreen(home));
    }

    @Test
    public void bettingOffSaysComingSoonAndBlocksMarkets() throws Exception {
        // With betting_status "0", Starline shows "Coming Soon" instead of opening, market rows
        // read "Play Now", and a row click starts nothing.
        data.getAsJsonObject("dashboard").addProperty("betting_status", "0");
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.lvstarline).performClick();
        waitForText(home, "Coming Soon");
        View market = row(home.rvfundhistory, 0);
        assertEquals("Play Now", text(market, R.id.txttimemsg));
        market.findViewById(R.id.linerback).performClick();
        assertNull(nextScreen(home));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.tvlogout).performClick();
        // Logout asks for confirmation in an AlertDialog; the positive button must clear both
        // "userid" in the prefs and Session's uid, then return to login.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(home, LoginAppActivity.class);
        assertNull(home.prefs.getString("userid", null));
        assertNull(new Session(home).getUid());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        Home home = login("9000000001", "ravi1234");
        // The first back press only shows the toast; the second one finishes Home.
        home.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void noticesListAndWhatsAppButton() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.imgnotificat).performClick();
        // The stub holds two notices; the WhatsApp button falls back to a toast because no
        // WhatsApp is installed in the test device.
        Notice notice = open(Notice.class, started(home, Notice.class));
        waitFor(() -> notice.rvfundhistory.getAdapter() != null);
        assertEquals(2, notice.rvfundhistory.getAdapter().getItemCount());
        assertEquals("Minimum deposit is 300 points.", text(row(notice.rvfundhistory, 0), R.id.tvmsg));
        notice.fabwhatapp.performClick();
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsListOrEmptyState() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.tvnotices).performClick();
        Notification notification = open(Notification.class, started(home, Notification.class));
        waitFor(() -> notification.rvfundhistory.getAdapter() != null);
        assertEquals("KALYAN MORNING open result declared: 123-6", text(row(notification.rvfundhistory, 0), R.id.tvmsg));
        assertEquals(View.GONE, notification.kaallynmtktvdata.getVisibility());

        // Replacing "notifications" with an empty array makes a freshly opened screen show "No
        // notification found" in the now visible kaallynmtktvdata.
        data.add("notifications", new JsonArray());
        Notification empty = open(Notification.class, new Intent(home, Notification.class));
        waitForText(empty, "No notification found");
        assertEquals(View.VISIBLE, empty.kaallynmtktvdata.getVisibility());
    }

    @Test
    public void howToPlayShowsItsVideoLink() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.tvplay).performClick();
        Howtoplay howtoplay = open(Howtoplay.class, started(home, Howtoplay.class));
        // A link that no app opens, as the empty one before the content arrives.
        shadowOf(home.getApplication()).checkActivities(true);
        howtoplay.tvlink.performClick();
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
        // With the check turned off again, the real link can be started and its intent recorded.
        shadowOf(home.getApplication()).checkActivities(false);
        waitForText(howtoplay, "https://www.youtube.com/watch?v=onlinematka");
        howtoplay.tvlink.performClick();
        assertEquals("https://www.youtube.com/watch?v=onlinematka", nextScreen(howtoplay).getDataString());
    }

    @Test
    public void profileContactsAndGameRates() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.lvprofile).performClick();
        Profile profile = open(Profile.class, started(home, Profile.class));
        // Profile shows the values that login stored for the first user.
        assertEquals("Ravi Kumar", text(profile, R.id.tvname));
        assertEquals("ravi@example.com", text(profile, R.id.tvemail));

        entry(home, R.id.lvcontactus).performClick();
        ContactusActivity contact = open(ContactusActivity.class, started(home, ContactusActivity.class));
        ListView contacts = contact.findViewById(R.id.listview);
        waitFor(() -> contacts.getAdapter() != null);
        assertEquals("WhatsApp: 919800000001", contacts.getAdapter().getItem(0));
        // The first contact is the WhatsApp number, and tapping it falls back to the not-installed
        // toast.
        contacts.performItemClick(null, 0, 0);
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());

        entry(home, R.id.tvrates).performClick();
        Gamerates gamerates = open(Gamerates.class, started(home, Gamerates.class));
        ListView rates = gamerates.findViewById(R.id.listview);
        waitFor(() -> rates.getAdapter() != null);
        // Seven rate lines come from the stub, each shown as text such as the first one.
        assertEquals(7, rates.getAdapter().getCount());
        assertEquals("Single Digit : 10 ka 95", rates.getAdapter().getItem(0));
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.tvchangepssword).performClick();
        ChangePossword change = open(ChangePossword.class, started(home, ChangePossword.class));
        type(change, R.id.edtoldpass, "wrong");
        type(change, R.id.edtnewpass, "ravi5678");
        change.findViewById(R.id.btnsave).performClick();
        // A wrong old password keeps the screen open with the server's message; the right one
        // closes it, and logging in again with the new password proves the stub kept the change.
        waitForText(change, "Old password is wrong");
        type(change, R.id.edtoldpass, "ravi1234");
        change.findViewById(R.id.btnsave).performClick();
        waitFor(change::isFinishing);
        login("9000000001", "ravi5678");
    }

    @Test
    public void enquirySendsTheMessage() throws Exception {
        Home home = login("9000000001", "ravi1234");
        entry(home, R.id.lvequiery).performClick();
        Enquiry enquiry = open(Enquiry.class, started(home, Enquiry.class));
        // An empty send shows "Enter your message"; a real one closes the screen and is stored as
        // the first entry of the stub's "enquiries".
        enquiry.findViewById(R.id.btnsend).performClick();
        waitForText(enquiry, "Enter your message");
        type(enquiry, R.id.edtmessage, "When is the result?");
        enquiry.findViewById(R.id.btnsend).performClick();
        waitFor(enquiry::isFinishing);
        assertEquals("When is the result?", data.getAsJsonArray("enquiries").get(0).getAsJsonObject().get("message").getAsString());
    }
}

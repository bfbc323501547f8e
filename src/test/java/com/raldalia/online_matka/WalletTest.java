/*
 * Covers the money screens reached from Home: adding points through a UPI payment, saving bank and
 * UPI details, and withdrawing with the security PIN. Values are seeded into the shared test data
 * before login so the screens load them. Results are checked in that same data and in the lists
 * the screens show afterwards. The withdraw test walks the form's checks in order, moving the
 * local hour to step past the time window. It then taps the PIN pad keys by their labels and
 * follows the pending request through a refresh.
 */
package com.raldalia.online_matka;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.raldalia.online_matka.views.PFKeyButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/** Add points, deposit history, payment methods, withdraw with the PIN. */
public class WalletTest extends AppTest {

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void addPointsIsUnpaidUnlessThePaymentSucceeds() throws Exception {
        // Set before login so the add-points screen loads 400 as its minimum, which the wait below
        // confirms.
        data.addProperty("min_deposit", "400");
        Home home = login("9000000001", "ravi1234");
        home.navHeader1.findViewById(R.id.lvaddmoney).performClick();
        AddPointNew add = open(AddPointNew.class, started(home, AddPointNew.class));
        waitFor(() -> add.min_amt == 400);
        click(add, R.id.rbgoogle);
        // Each row holds the typed amount and expected toast. 399 is one below the minimum, and
        // 500 passes validation but the payment attempt fails.
        String[][] cases = {{"", "Enter Minimum 400"}, {"399", "Minimum deposit is  400"}, {"500", "Payment Status FAILURE"}};
        for (String[] c : cases) {
            type(add, R.id.edtpoint, c[0]);
            click(add, R.id.btnnext);
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // With a successful answer queued, the same click retries with 500 still in the field.
        EasyUpiPayment.answerNextPaymentForTest(TransactionStatus.SUCCESS);
        click(add, R.id.btnnext);
        DepositHistory history = open(DepositHistory.class, started(add, DepositHistory.class));
        assertEquals("Successfully point Added", ShadowToast.getTextOfLatestToast());
        ListView deposits = history.findViewById(R.id.listview);
        waitFor(() -> deposits.getAdapter() != null);
        assertEquals(1, deposits.getAdapter().getCount());
        assertEquals("500 Points", deposits.getAdapter().getItem(0).toString().split("\n")[0]);
        // 1000 + 500 = 1500. The single deposit row shows the failed attempt added nothing.
        assertEquals(1500, data.getAsJsonArray("users").get(0).getAsJsonObject().get("wallet").getAsInt());
    }

    @Test
    public void savedPaymentMethodsAppearInWithdraw() throws Exception {
        Home home = login("9000000001", "ravi1234");
        home.navHeader1.findViewById(R.id.lvbankdetails).performClick();
        PBankDetail bank = open(PBankDetail.class, started(home, PBankDetail.class));
        click(bank, R.id.btnsave);
        waitForText(bank, "Enter all bank details");
        String[] fields = {"State Bank", "Pune", "Ravi Kumar", "123456789012", "SBIN0000001"};
        for (int i = 0; i < fields.length; i++) {
            // PBankDetail.IDS lists the input ids in the same order as fields, so index i fills
            // the matching box.
            type(bank, PBankDetail.IDS[i], fields[i]);
        }
        click(bank, R.id.btnsave);
        // An empty save is refused with a message, while a full one closes the screen.
        waitFor(bank::isFinishing);

        home.navHeader1.findViewById(R.id.lvgooglepay).performClick();
        UpiPayment upi = open(UpiPayment.class, started(home, UpiPayment.class));
        assertEquals("Google Pay", text(upi, R.id.tvtitle));
        type(upi, R.id.edtnumber, "9812345678");
        click(upi, R.id.btnsave);
        waitFor(upi::isFinishing);

        home.navHeader1.findViewById(R.id.lvwithdrawfunds).performClick();
        Withdrawpoint withdraw = open(Withdrawpoint.class, started(home, Withdrawpoint.class));
        waitFor(() -> withdraw.paymentspin.getAdapter() != null);
        assertEquals("123456789012", text(withdraw, R.id.tvbanknumber));
        assertEquals(View.VISIBLE, withdraw.lvbank.getVisibility());
        assertEquals("9812345678", text(withdraw, R.id.tvgooglepaynumber));
        assertEquals(View.VISIBLE, withdraw.lvgooglepay.getVisibility());
        // Only the saved methods are shown. Bank and Google Pay are visible, and Paytm, never
        // saved, stays hidden.
        assertEquals(View.GONE, withdraw.lvpaytm.getVisibility());
        Spinner spinner = withdraw.paymentspin;
        assertEquals(3, spinner.getAdapter().getCount());
        // Item 1 is the bank account. The spinner holds three items in all.
        assertEquals("Account number ( 123456789012 )", spinner.getAdapter().getItem(1));
        // 1000 is the wallet shown on the withdraw screen.
        waitForText(withdraw, "1000");
        waitForText(withdraw, "Withdraw Open Time 08:00 AM");
    }

    /**
     * Finds each key by its label and clicks it. Children from index 1 on must be ViewGroups
     * holding only PFKeyButton children, or the casts throw. The pad's child 0 is never searched.
     */
    private static void press(SecurityPin pin, String keys) {
        ViewGroup pad = (ViewGroup) pin.tvpin.getParent();
        for (char key : keys.toCharArray()) {
            for (int row = 1; row < pad.getChildCount(); row++) {
                ViewGroup keysRow = (ViewGroup) pad.getChildAt(row);
                for (int i = 0; i < keysRow.getChildCount(); i++) {
                    PFKeyButton button = (PFKeyButton) keysRow.getChildAt(i);
                    if (button.getText().toString().equals(String.valueOf(key))) {
                        button.performClick();
                    }
                }
            }
        }
    }

    @Test
    public void withdrawChecksInOrderThenThePinSendsThePendingRequest() throws Exception {
        // Seeding method "2" gives the Paytm choice a saved number, and "2" comes back below as
        // the paymentmethod extra.
        data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("methods").addProperty("2", "9812345678");
        Home home = login("9000000001", "ravi1234");
        home.findViewById(R.id.lvwithdraw).performClick();
        Intent toWithdraw = started(home, Withdrawpoint.class);
        Withdrawpoint withdraw = open(Withdrawpoint.class, toWithdraw);
        // The checks start only once request_status has loaded as an empty string.
        waitFor(() -> withdraw.paymentspin.getAdapter() != null && withdraw.request_status.equals(""));
        // Each row holds the typed points and the expected message. 100 is below the 500 minimum,
        // and 600 passes but no method has been chosen yet.
        String[][] cases = {{"", "Enter points"}, {"100", "Minimum Points must be greater then 500"},
                {"600", "Please select your payment method"}};
        for (String[] c : cases) {
            type(withdraw, R.id.edtpoints, c[0]);
            click(withdraw, R.id.btnnext);
            waitForText(withdraw, c[1]);
        }
        click(withdraw, R.id.lvpaytm);
        // At hour 23 the request is outside the window. At hour 12 it goes through to the PIN
        // screen.
        atLocalHour(23);
        click(withdraw, R.id.btnnext);
        waitForText(withdraw, "Withdraw request time is 8am to 12pm.");
        atLocalHour(12);
        click(withdraw, R.id.btnnext);
        Intent toPin = started(withdraw, SecurityPin.class);
        assertEquals("2", toPin.getStringExtra("paymentmethod"));
        assertEquals("600", toPin.getStringExtra("point"));

        SecurityPin pin = open(SecurityPin.class, toPin);
        press(pin, "9999");
        // A wrong PIN shows a message and stays on the PIN screen. The right PIN, 1234, sends the
        // request and returns to a new withdraw screen.
        waitForText(pin, "Wrong PIN");
        press(pin, "1234");
        Withdrawpoint after = open(Withdrawpoint.class, started(pin, Withdrawpoint.class));
        assertEquals("Withdraw request sent", ShadowToast.getTextOfLatestToast());
        waitFor(() -> after.rvtransaction.getAdapter() != null);
        assertEquals("600 Points (Pending)", text(row(after.rvtransaction, 0), R.id.tvtitle));
        // The shown rows stay while a pull's new answer is on its way.
        pullToRefresh(after.swipeToRefresh);
        assertEquals("600 Points (Pending)", text(row(after.rvtransaction, 0), R.id.tvtitle));
        // 1000 - 600 = 400 once the request is pending.
        waitForText(after, "400");
        type(after, R.id.edtpoints, "600");
        click(after, R.id.lvpaytm);
        click(after, R.id.btnnext);
        // With one request pending, a second valid request is refused.
        waitForText(after, "your request is already pending.");
    }
}

/*
 * Drives the login screen and the two flows reached from it, registration with an OTP and password
 * reset, through real clicks and typed input, then checks what each run leaves behind. The
 * inherited helpers launch or log in, type into fields, wait for text, and reopen the activity
 * that a screen started. The server's OTPs and the saved preferences are used as evidence. Several
 * tests run steps in a set order: a wrong attempt first, then the right one. This proves the
 * failure left nothing behind before the success is checked.
 */
package com.raldalia.online_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.raldalia.online_matka.session.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgot password. */
public class LoginTest extends AppTest {

    @Test
    public void launcherShowsLoginWithAdminWhatsAppNumber() throws Exception {
        LoginAppActivity login = launch();
        assertNotNull(login.findViewById(R.id.userephone));
        assertNotNull(login.findViewById(R.id.userpassword));
        // Waited for rather than read once, since the admin number only has to appear at some
        // point after launch.
        waitForText(login, "919800000001");
    }

    @Test
    public void loginSavesTheUserAndOpensHome() throws Exception {
        Home home = login("9000000001", "ravi1234");
        // Mode 0 is Context.MODE_PRIVATE. A Session built on the Home context must then report the
        // same user id as these stored preferences, plus the user type and name.
        SharedPreferences prefs = home.getSharedPreferences("soumyakuberdhanmatka", 0);
        assertEquals("1", prefs.getString("userid", null));
        assertEquals("1234", prefs.getString("security_pin", null));
        Session session = new Session(home);
        assertEquals("1", session.getUid());
        assertEquals("2", session.getUserType());
        assertEquals("Ravi Kumar", session.getUname());
    }

    @Test
    public void loginRefusesMissingOrWrongInput() throws Exception {
        LoginAppActivity login = launch();
        // Each row holds mobile, password and expected message, and each row breaks exactly one
        // thing. For example, "90000" has only five digits, and the last row uses a well-formed
        // mobile that has no account.
        String[][] cases = {{"", "ravi1234", "Enter your mobile numbe"}, {"90000", "ravi1234", "Enter your vaild Mobile Number"},
                {"9000000001", "", "Enter your password"}, {"9000000001", "wrong", "Wrong password"},
                {"9111111111", "ravi1234", "Mobile number is not registered"}};
        for (String[] c : cases) {
            type(login, R.id.userephone, c[0]);
            type(login, R.id.userpassword, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            waitForText(login, c[2]);
        }
        // After all five refused attempts no screen has been started, so none of the checks let
        // the user through.
        assertNull(nextScreen(login));
    }

    @Test
    public void whatsAppNumberOpensWhatsAppOrSaysItIsMissing() throws Exception {
        LoginAppActivity login = launch();
        waitForText(login, "919800000001");
        login.findViewById(R.id.whatsapprt).performClick();
        // With no package named com.whatsapp known to the package manager, the click only shows a
        // toast and starts nothing.
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once that package is registered, the same click instead starts an intent whose data
        // carries the admin number as the phone parameter.
        shadowOf(login.getPackageManager()).installPackage(whatsapp);
        login.findViewById(R.id.whatsapprt).performClick();
        Intent intent = nextScreen(login);
        assertEquals("https://api.whatsapp.com/send?phone=919800000001", intent.getDataString());
    }

    @Test
    public void registerWithOtpOpensHome() throws Exception {
        LoginAppActivity login = launch();
        login.findViewById(R.id.textView_reg).performClick();
        SignInActivity signIn = open(SignInActivity.class, started(login, SignInActivity.class));
        signIn.findViewById(R.id.btnregister).performClick();
        // An empty form is refused before any OTP is requested.
        waitForText(signIn, "Enter all details");
        type(signIn, R.id.edtname, "Anil Rao");
        type(signIn, R.id.edtemail, "anil@example.com");
        type(signIn, R.id.edtmobile, "9123456789");
        type(signIn, R.id.edtpassword, "anil1234");
        type(signIn, R.id.edtpin, "4321");
        signIn.findViewById(R.id.btnregister).performClick();
        Intent toOtp = started(signIn, OtpActivity.class);
        // The OTP travels to the next screen as an intent extra and must equal the one the server
        // issued for this mobile.
        assertEquals(server.otpFor("9123456789"), toOtp.getStringExtra("otp"));

        OtpActivity otp = open(OtpActivity.class, toOtp);
        // For 9123456789 only the leading 91 and the last two digits, 89, stay readable.
        assertEquals("91-XXX-XXX-89", ((TextView) otp.findViewById(R.id.mob_no)).getText().toString());
        type(otp, R.id.otp, "0000");
        otp.findViewById(R.id.otpsubmit).performClick();
        waitForText(otp, "OTP Not Matched");
        otp.findViewById(R.id.resent_otp).performClick();
        // Resending starts a countdown on the same view, and the OTP screen's Otp field then holds
        // the server's current code.
        waitFor(() -> ((TextView) otp.findViewById(R.id.resent_otp)).getText().toString().endsWith("Second to Resend"));
        assertEquals(server.otpFor("9123456789"), otp.Otp);
        // Nothing is registered before the OTP matches.
        assertNull(nextScreen(otp));

        type(otp, R.id.otp, otp.Otp);
        otp.findViewById(R.id.otpsubmit).performClick();
        started(otp, Home.class);
        assertEquals("anil@example.com", otp.getSharedPreferences("soumyakuberdhanmatka", 0).getString("email", null));
        // A Session with a user id and the saved email show the account was created only after the
        // matching OTP.
        assertNotNull(new Session(otp).getUid());

        // The same mobile again is refused, and the OTP screen closes with the message.
        OtpActivity again = open(OtpActivity.class, toOtp);
        // Reopening with the very same intent repeats the registration for a mobile that now
        // exists.
        type(again, R.id.otp, toOtp.getStringExtra("otp"));
        again.findViewById(R.id.otpsubmit).performClick();
        waitFor(again::isFinishing);
        assertEquals("Mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(again));
    }

    @Test
    public void forgotPasswordResetsItWithTheOtp() throws Exception {
        LoginAppActivity login = launch();
        login.findViewById(R.id.textView_forgot).performClick();
        GetOtpActivity forgot = open(GetOtpActivity.class, started(login, GetOtpActivity.class));
        type(forgot, R.id.edtmobile, "9000000001");
        forgot.findViewById(R.id.btngetotp).performClick();
        // The reset form is only usable once the server has issued an OTP for this mobile, so the
        // test waits for that.
        waitFor(() -> server.otpFor("9000000001") != null);
        type(forgot, R.id.edtotp, "0000");
        type(forgot, R.id.edtpassword, "newpass1");
        forgot.findViewById(R.id.btnreset).performClick();
        waitForText(forgot, "Wrong OTP");
        type(forgot, R.id.edtotp, server.otpFor("9000000001"));
        forgot.findViewById(R.id.btnreset).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        type(login, R.id.userephone, "9000000001");
        type(login, R.id.userpassword, "ravi1234");
        login.findViewById(R.id.btn_login).performClick();
        // The old password is refused after the reset, and the new one reaches a visible Home
        // drawer.
        waitForText(login, "Wrong password");
        assertTrue(login("9000000001", "newpass1").findViewById(R.id.drawer_layout).getVisibility() == View.VISIBLE);
    }
}

package com.raldalia.online_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void launcherShowsLoginWithAdminWhatsAppNumber() throws Exception {
        LoginAppActivity login = launch();
        assertNotNull(login.findViewById(R.id.userephone));
        assertNotNull(login.findViewById(R.id.userpassword));
        waitForText(login, "919800000001");
    }

    @Test
    public void loginOpensHome() throws Exception {
        Home home = login("9000000001", "ravi1234");
        waitForText(home, "1000");
    }
}

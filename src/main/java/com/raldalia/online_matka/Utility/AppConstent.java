/*
 * Holds the key sent as "app_key" and the base URL ApiClient builds its client with; both are set
 * once when the class loads.
 */
package com.raldalia.online_matka.Utility;

public class AppConstent {
    /** Sent as "app_key" with every API call; the server refuses any other key. */
    public static final String APPKeyCode = "om7Xk2Lp9qR4";

    /**
     * The API's base URL. It is a setting: the system property "matka.api.url", by default the
     * API replacement in stubs/ on this machine.
     */
    public static final String BASE_URL = System.getProperty("matka.api.url", "http://localhost:8089/");
}

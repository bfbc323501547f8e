/*
 * Immutable value for one bid in Dashboard's list. Dashboard builds it in addBid and reads it back
 * in submitBids.
 */
package com.raldalia.online_matka.Model;

/**
 * One bid of the bid form, before it is placed. digitsclose is used by the sangam types only.
 */
public class BitformModel {
    /**
     * Decimal text of Dashboard's running counter, starting at "1"; it stays on the device and is
     * not part of the submitted bid.
     */
    private final String bit_id;
    /**
     * "Open" or "Close", taken from the form's radio button.
     */
    private final String session;
    private final String digits;
    private final String digitsclose;
    private final String points;

    public BitformModel(String bit_id, String session, String digits, String digitsclose, String points) {
        this.bit_id = bit_id;
        this.session = session;
        this.digits = digits;
        this.digitsclose = digitsclose;
        this.points = points;
    }

    public String getBit_id() {
        return bit_id;
    }

    public String getSession() {
        return session;
    }

    public String getDigits() {
        return digits;
    }

    public String getDigitsclose() {
        return digitsclose;
    }

    public String getPoints() {
        return points;
    }
}

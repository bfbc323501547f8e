/*
 * Immutable holder for one bid of the history answer: eight strings set once in the constructor
 * and read back through getters. Callers pass the values by position, so the parameter order must
 * match the order in which BithistoryStar reads the JSON keys.
 */
package com.raldalia.online_matka.Model;

/**
 * One placed bid. pana is the game type, such as "Single Digit" or "Full Sangam".
 */
public class BidHistoryModel {
    private final String game_name;
    private final String pana;
    private final String session;
    private final String digits;
    /**
     * Holds the bid field that Dashboard.submitBids sends as closedigits.
     */
    private final String closedigits;
    private final String points;
    private final String bid_tx_id;
    private final String bid_date;

    public BidHistoryModel(String game_name, String pana, String session, String digits, String closedigits, String points, String bid_tx_id, String bid_date) {
        this.game_name = game_name;
        this.pana = pana;
        this.session = session;
        this.digits = digits;
        this.closedigits = closedigits;
        this.points = points;
        this.bid_tx_id = bid_tx_id;
        this.bid_date = bid_date;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getPana() {
        return pana;
    }

    public String getSession() {
        return session;
    }

    public String getDigits() {
        return digits;
    }

    public String getClosedigits() {
        return closedigits;
    }

    public String getPoints() {
        return points;
    }

    public String getBid_tx_id() {
        return bid_tx_id;
    }

    public String getBid_date() {
        return bid_date;
    }
}

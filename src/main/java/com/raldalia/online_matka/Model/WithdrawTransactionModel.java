/*
 * Immutable value for one withdraw request: fifteen strings set once by the constructor. The
 * status stays text, so WithdrawTransactionAdapter compares it with "0" and "1" as strings, not
 * numbers. Only the amount, number, status, method, remark and date have getters; the payout
 * account fields are kept but not exposed.
 */
package com.raldalia.online_matka.Model;

/**
 * One withdraw request of the user. request_status "0" is pending, "1" approved, "2" rejected.
 */
public class WithdrawTransactionModel {
    private final String request_amount;
    private final String request_number;
    private final String request_status;
    private final String payment_method;
    private final String bank_name;
    private final String branch_address;
    private final String ac_holder_name;
    private final String ac_number;
    private final String ifsc_code;
    private final String paytm_number;
    private final String google_pay_number;
    private final String phone_pay_number;
    private final String remark;
    private final String payment_receipt;
    private final String insert_date;

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch two swapped arguments. Keep
     * the call-site order matching the field order.
     */
    public WithdrawTransactionModel(String request_amount, String request_number, String request_status, String payment_method, String bank_name, String branch_address, String ac_holder_name, String ac_number, String ifsc_code, String paytm_number, String google_pay_number, String phone_pay_number, String remark, String payment_receipt, String insert_date) {
        this.request_amount = request_amount;
        this.request_number = request_number;
        this.request_status = request_status;
        this.payment_method = payment_method;
        this.bank_name = bank_name;
        this.branch_address = branch_address;
        this.ac_holder_name = ac_holder_name;
        this.ac_number = ac_number;
        this.ifsc_code = ifsc_code;
        this.paytm_number = paytm_number;
        this.google_pay_number = google_pay_number;
        this.phone_pay_number = phone_pay_number;
        this.remark = remark;
        this.payment_receipt = payment_receipt;
        this.insert_date = insert_date;
    }

    public String getRequest_amount() {
        return request_amount;
    }

    public String getRequest_number() {
        return request_number;
    }

    public String getRequest_status() {
        return request_status;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getRemark() {
        return remark;
    }

    public String getInsert_date() {
        return insert_date;
    }
}

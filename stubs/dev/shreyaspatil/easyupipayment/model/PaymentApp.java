/* Part of the billing stand-in for the UPI payment library (see EasyUpiPayment). */
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    /**
     * The library's enum also has ALL, AMAZON_PAY and BHIM_UPI.
     */
    GOOGLE_PAY, PHONE_PE, PAYTM
}

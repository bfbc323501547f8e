/* Part of the billing stand-in for the UPI payment library (see EasyUpiPayment). */
package dev.shreyaspatil.easyupipayment.exception;

public class AppNotFoundException extends Exception {
}

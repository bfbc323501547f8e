/* Part of the billing stand-in for the UPI payment library (see EasyUpiPayment). */
package dev.shreyaspatil.easyupipayment.model;

public class TransactionDetails {
    /**
     * The library's class also carries the transaction id, response code, reference numbers and
     * amount.
     */
    private final TransactionStatus transactionStatus;

    public TransactionDetails(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }
}

/*
 * Billing stand-in for the UPI payment library that AddPointNew calls; the library is not served
 * here and no payment app exists on this host. Only the members the app calls are present. It
 * never pays: startPayment reports FAILURE to the listener after it returns, as a real payment app
 * would answer later. Only a test's own call to answerNextPaymentForTest may make it report
 * another status, for the next payment only.
 */
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {
    private static TransactionStatus nextAnswer = TransactionStatus.FAILURE;
    private PaymentStatusListener listener;

    /** For tests only: the status that the next payment reports. */
    public static void answerNextPaymentForTest(TransactionStatus status) {
        nextAnswer = status;
    }

    /**
     * Nothing here calls onTransactionCancelled, which the library calls when the payment is
     * cancelled.
     */
    public void startPayment() {
        TransactionStatus status = nextAnswer;
        nextAnswer = TransactionStatus.FAILURE;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTransactionCompleted(new TransactionDetails(status));
            }
        });
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void removePaymentStatusListener() {
        listener = null;
    }

    /**
     * The setters and with() ignore their arguments, and build() never throws in this stub. The
     * library's build() checks the given values and throws AppNotFoundException when the chosen
     * payment app is not installed.
     */
    public static class Builder {
        public Builder(Activity activity) {
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setPayeeMerchantCode(String code) {
            return this;
        }

        public Builder setTransactionId(String id) {
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public Builder with(PaymentApp app) {
            return this;
        }

        public EasyUpiPayment build() throws AppNotFoundException {
            return new EasyUpiPayment();
        }
    }
}

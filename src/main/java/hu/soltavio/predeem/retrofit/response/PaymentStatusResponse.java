/*
 * Adds a payment's BarionPaymentStatus to the base success flag and message.
 */
package hu.soltavio.predeem.retrofit.response;

public class PaymentStatusResponse extends BaseResponse {

    private BarionPaymentStatus paymentStatus;

    public BarionPaymentStatus getPaymentStatus() {
        return paymentStatus;
    }
}

package hu.soltavio.predeem.retrofit.response;

/**
 * Prepared: the payment waits for the customer. Reserved: the amount is held. Canceled: the order
 * was withdrawn.
 */
public enum BarionPaymentStatus {
    Prepared,
    Reserved,
    Canceled
}

/*
 * Payment methods an order can use; each constant stores its own name as a string.
 */
package hu.soltavio.predeem.retrofit.request;

public enum PaymentType {
    ONTHESPOT("ONTHESPOT"),
    BARION("BARION");

    private String type;

    PaymentType(String type) {
        this.type = type;
    }
}

/*
 * Carries everything sent when placing an order; NetworkImpl.placeOrder passes it to the API
 * unchanged. The constructor sets most fields and floors the two fees. customerCardNumber,
 * extraMessage and invoiceDetails start as null and can be filled in only through setters. Because
 * the class is Serializable, Java serialization of an instance succeeds only if the OrderItem list
 * contents and InvoiceDetails are serializable too.
 */
package hu.soltavio.predeem.retrofit.request;

import hu.soltavio.predeem.model.InvoiceDetails;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.utils.PriceUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderRequest implements Serializable {
    private List<OrderItem> items;
    private boolean takeOut;
    private String comment;
    private String placeId;
    private Date requestedDeliveryDate;
    private PaymentType paymentType;
    private String customerCardNumber;
    private String extraMessage;
    private boolean deletePaymentToken;
    private double extraFee;
    private double assistedPickupFee;
    private InvoiceDetails invoiceDetails;

    /**
     * items and requestedDeliveryDate are stored by reference, so later changes to the caller's
     * list or Date change this request as well.
     */
    public OrderRequest(List<OrderItem> items, boolean takeOut, String comment, String placeId,
                        Date requestedDeliveryDate, PaymentType paymentType, boolean deletePaymentToken, double extraFee,
                        double assistedPickupFee) {
        this.items = items;
        this.takeOut = takeOut;
        this.comment = comment;
        this.placeId = placeId;
        this.requestedDeliveryDate = requestedDeliveryDate;
        this.paymentType = paymentType;
        this.deletePaymentToken = deletePaymentToken;

        //Round the fee to two decimals and cut off the rest of the decimals
        this.extraFee = PriceUtils.floorToCents(extraFee);
        // The assisted pickup fee gets the same floorToCents treatment as the extra fee, so both
        // fees leave the constructor already trimmed.
        this.assistedPickupFee = PriceUtils.floorToCents(assistedPickupFee);
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public boolean isTakeOut() {
        return takeOut;
    }

    public void setTakeOut(boolean takeOut) {
        this.takeOut = takeOut;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public Date getRequestedDeliveryDate() {
        return requestedDeliveryDate;
    }

    public void setRequestedDeliveryDate(Date requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public String getCustomerCardNumber() {
        return customerCardNumber;
    }

    public void setCustomerCardNumber(String customerCardNumber) {
        this.customerCardNumber = customerCardNumber;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public double getExtraFee() {
        return extraFee;
    }

    /**
     * Stores the value as given, without the floorToCents step the constructor applies, so a fee
     * set here is sent unrounded.
     */
    public void setExtraFee(double extraFee) {
        this.extraFee = extraFee;
    }

    public double getAssistedPickupFee() {
        return assistedPickupFee;
    }

    /**
     * Like setExtraFee, this skips the constructor's floorToCents rounding.
     */
    public void setAssistedPickupFee(double assistedPickupFee) {
        this.assistedPickupFee = assistedPickupFee;
    }

    public InvoiceDetails getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(InvoiceDetails invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }
}

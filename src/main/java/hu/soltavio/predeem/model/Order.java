/*
 * Serializable order record holding status, place id, items, comment, take-out flag, early-message
 * state, requested delivery time, extra fee and currency. Besides plain accessors, it sums a total
 * item count from its items and formats its creation and delivery dates as HH:mm text through one
 * private helper. addLateToDeliveryDate moves the requested delivery time in place, so the Date it
 * holds is changed rather than replaced.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Order implements Serializable {

    private String id;

    private Date date;

    private OrderStatus status;

    private String placeId;

    private String comment;

    private boolean takeOut;

    private boolean alreadySentEarlyMessage;

    private String earlyMessage;

    private List<OrderItem> items;

    private Date requestedDeliveryDate;

    private String orderNumber;

    /**
     * A boxed Double, so it may be null when no extra fee applies; callers that unbox it have to
     * check first.
     */
    private Double extraFee;

    private String extraFeeTitle;

    private String currency;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isTakeOut() {
        return takeOut;
    }

    public void setTakeOut(boolean takeOut) {
        this.takeOut = takeOut;
    }

    public Date getRequestedDeliveryDate() {
        return requestedDeliveryDate;
    }

    public void setRequestedDeliveryDate(Date requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    /**
     * Adds minutes to the requested delivery time, so 15 adds 900 000 ms. The same Date object is
     * changed, so anyone holding it sees the new time, and requestedDeliveryDate must be non-null.
     * The product is computed in int, so minutes must stay at or below 35 791 to avoid wrapping.
     */
    public void addLateToDeliveryDate(int minutes){
        Date date = getRequestedDeliveryDate();
        date.setTime(date.getTime()  + minutes * 60 * 1000);
        setRequestedDeliveryDate(date);
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public String getEarlyMessage() {
        return earlyMessage;
    }

    public void setEarlyMessage(String earlyMessage) {
        this.earlyMessage = earlyMessage;
    }

    public String getDateReadable() throws ParseException {
        return formatDate(date);
    }

    public String getDeliveryDateReadable() throws ParseException {
        return formatDate(requestedDeliveryDate);
    }

    public boolean isAlreadySentEarlyMessage() {
        return alreadySentEarlyMessage;
    }

    public void setAlreadySentEarlyMessage(boolean alreadySentEarlyMessage) {
        this.alreadySentEarlyMessage = alreadySentEarlyMessage;
    }

    /**
     * Builds a new formatter on each call and keeps only hour and minute, using the device's
     * default time zone and locale. A date at 2:05 pm local time gives "14:05".
     */
    private String formatDate(Date date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * Adds up each item's number, so items with numbers 2 and 3 give 5. Sub-products are not
     * counted, and items must be a non-null list.
     */
    public int getCount() {
        int count = 0;
        for (OrderItem orderItem: items) {
            count += orderItem.getNumber();
        }
        return count;
    }

    public Double getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(Double extraFee) {
        this.extraFee = extraFee;
    }

    public String getExtraFeeTitle() {
        return extraFeeTitle;
    }

    public void setExtraFeeTitle(String extraFeeTitle) {
        this.extraFeeTitle = extraFeeTitle;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}

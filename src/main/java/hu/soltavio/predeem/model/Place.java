/*
 * Serializable venue record with identity, images, tags, menu categories, rating, location,
 * payment and pickup options, fees and schedule data. The order and takeover times are stored as
 * Long seconds after local midnight. Their getters pass these through getTimeOfDay, which returns
 * epoch milliseconds on today's date. The readable-range getters and canOrder build on those
 * converted values. The current and next takeover fields are full Dates, returned as stored.
 * shouldHaveDecimalPlaces decides decimal display from the currency text.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Place implements Serializable {

    private String id;

    private String type;

    private String name;

    private String openingHoursTitle;

    private String takeawayHoursTitle;

    private ExtraFee extraFee;

    private boolean extraMessageRequired;

    private String extraMessageTitle;

    private int takeoutDelay;
    private String imageUrl;
    private String pinImageUrl;

    private List<String> tags;

    private List<Category> items;

    /**
     * Seconds after local midnight, as getTimeOfDay reads it: 36000 means 10:00 today. The other
     * Long schedule fields below use the same unit.
     */
    private Long orderStart;

    private Long orderEnd;

    private float rating;

    private int ratingNumber;

    private double latitude;

    private double longitude;

    private Long takeoverStart;

    private Long takeoverEnd;

    private Long tomorrowTakeoverStart;

    private Long tomorrowTakeoverEnd;

    /**
     * A full Date, returned unchanged, unlike the Long schedule fields that are converted on every
     * read.
     */
    private Date currentTakeoverStart;

    private Date currentTakeoverEnd;

    private Date nextTakeoverStart;

    private Date nextTakeoverEnd;

    private String pickupComment;

    private Coordinates pickupCoordinates;

    private int numberOfGeofenceZones;

    private boolean passive;

    private boolean takeoutPossible;

    private boolean isCardPaymentAvailable;

    private boolean isLocalPaymentAvailable;

    private double takeoutPrice;

    private double maximumGeofenceDistance;

    /**
     * Its getPercent returns a fraction, not the stored whole percent.
     */
    private AssistedPickupFee assistedPickupFee;

    private String localPickupDescription;

    private String deliveryDescription;

    private String pickupTitle;

    /**
     * Boxed Booleans, so null is a third state besides true and false; callers must check before
     * unboxing.
     */
    private Boolean uncancellableOrderAfterAccept;

    private Boolean localPaymentAvailableForAssistedPickup;

    private String currency;

    public double getMaximumGeofenceDistance() {
        return maximumGeofenceDistance;
    }

    public void setMaximumGeofenceDistance(double maximumGeofenceDistance) {
        this.maximumGeofenceDistance = maximumGeofenceDistance;
    }

    public double getTakeoutPrice() {
        return takeoutPrice;
    }

    public void setTakeoutPrice(double takeoutPrice) {
        this.takeoutPrice = takeoutPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isTakeoutPossible() {
        return takeoutPossible;
    }

    public void setTakeoutPossible(boolean takeoutPossible) {
        this.takeoutPossible = takeoutPossible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns null when unset. Otherwise it gives today's midnight plus the stored seconds,
     * recomputed on each call, so reads before and after local midnight land on different days.
     */
    public Long getOrderStart() {
        return getTimeOfDay(orderStart);
    }

    public void setOrderStart(Long orderStart) {
        this.orderStart = orderStart;
    }

    public Long getOrderEnd() {
        return getTimeOfDay(orderEnd);
    }

    public Long getTakeoverStart() {
        return getTimeOfDay(takeoverStart);
    }

    public Long getTakeoverEnd() {
        return getTimeOfDay(takeoverEnd);
    }

    public void setTakeoverStart(Long takeoverStart) {
        this.takeoverStart = takeoverStart;
    }

    public void setTakeoverEnd(Long takeoverEnd) {
        this.takeoverEnd = takeoverEnd;
    }

    public void setOrderEnd(Long orderEnd) {
        this.orderEnd = orderEnd;
    }

    /**
     * Converted with the same today-midnight base as the other schedule getters.
     */
    public Long getTomorrowTakeoverStart() {
        return getTimeOfDay(tomorrowTakeoverStart);
    }

    public void setTomorrowTakeoverStart(Long tomorrowTakeoverStart) {
        this.tomorrowTakeoverStart = tomorrowTakeoverStart;
    }

    public Long getTomorrowTakeoverEnd() {
        return getTimeOfDay(tomorrowTakeoverEnd);
    }

    public void setTomorrowTakeoverEnd(Long tomorrowTakeoverEnd) {
        this.tomorrowTakeoverEnd = tomorrowTakeoverEnd;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRatingNumber() {
        return ratingNumber;
    }

    public void setRatingNumber(int ratingNumber) {
        this.ratingNumber = ratingNumber;
    }

    public List<Category> getItems() {
        return items;
    }

    public void setItems(List<Category> items) {
        this.items = items;
    }

    public String getPickupComment() {
        return pickupComment;
    }

    public void setPickupComment(String pickupComment) {
        this.pickupComment = pickupComment;
    }

    public Coordinates getPickupCoordinates() {
        return pickupCoordinates;
    }

    public boolean isCardPaymentAvailable() {
        return isCardPaymentAvailable;
    }

    public boolean isLocalPaymentAvailable() {
        return isLocalPaymentAvailable;
    }

    public int getNumberOfGeofenceZones() {
        return numberOfGeofenceZones;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTakeoutDelay() {
        return takeoutDelay;
    }

    public void setTakeoutDelay(int takeoutDelay) {
        this.takeoutDelay = takeoutDelay;
    }

    /**
     * Returns null when no order start is set. For example, orderStart 36000 and orderEnd 79200
     * give "10:00-22:00". orderEnd must be set whenever orderStart is, or unboxing it for new Date
     * throws NullPointerException.
     */
    public String getOrderTimeReadable() {
        if(getOrderStart() == null) return null;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(getOrderStart())) + "-"
                + sdf.format(new Date(getOrderEnd()));
    }

    /**
     * The range comes from the tomorrow takeover pair, not from any order field. The result is
     * null when that start is unset, and the end must be present whenever the start is.
     */
    public String getTomorrowOrderTimeReadable() {
        if (getTomorrowTakeoverStart() == null) return null;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(getTomorrowTakeoverStart())) + "-"
                + sdf.format(new Date(getTomorrowTakeoverEnd()));
    }

    /**
     * There is no null check here, so both takeover values must be set; a null one throws
     * NullPointerException when unboxed for new Date.
     */
    public String getTakeoverTimeReadable() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(getTakeoverStart())) + "-"
                + sdf.format(new Date(getTakeoverEnd()));
    }

    public Date getCurrentTakeoverStart() {
        return currentTakeoverStart;
    }

    public void setCurrentTakeoverStart(Date currentTakeoverStart) {
        this.currentTakeoverStart = currentTakeoverStart;
    }

    public Date getCurrentTakeoverEnd() {
        return currentTakeoverEnd;
    }

    public void setCurrentTakeoverEnd(Date currentTakeoverEnd) {
        this.currentTakeoverEnd = currentTakeoverEnd;
    }

    public Date getNextTakeoverStart() {
        return nextTakeoverStart;
    }

    public void setNextTakeoverStart(Date nextTakeoverStart) {
        this.nextTakeoverStart = nextTakeoverStart;
    }

    public Date getNextTakeoverEnd() {
        return nextTakeoverEnd;
    }

    public void setNextTakeoverEnd(Date nextTakeoverEnd) {
        this.nextTakeoverEnd = nextTakeoverEnd;
    }

    public String getOpeningHoursTitle() {
        return openingHoursTitle;
    }

    public void setOpeningHoursTitle(String openingHoursTitle) {
        this.openingHoursTitle = openingHoursTitle;
    }

    public String getTakeawayHoursTitle() {
        return takeawayHoursTitle;
    }

    public void setTakeawayHoursTitle(String takeawayHoursTitle) {
        this.takeawayHoursTitle = takeawayHoursTitle;
    }

    public String getExtraMessageTitle() {
        return extraMessageTitle;
    }

    public void setExtraMessageTitle(String extraMessageTitle) {
        this.extraMessageTitle = extraMessageTitle;
    }

    public boolean isExtraMessageRequired() {
        return extraMessageRequired;
    }

    public void setExtraMessageRequired(boolean extraMessageRequired) {
        this.extraMessageRequired = extraMessageRequired;
    }

    public ExtraFee getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(ExtraFee extraFee) {
        this.extraFee = extraFee;
    }

    public String getPinImageUrl() {
        return pinImageUrl;
    }

    public void setPinImageUrl(String pinImageUrl) {
        this.pinImageUrl = pinImageUrl;
    }

    public Boolean getUncancellableOrderAfterAccept() {
        return uncancellableOrderAfterAccept;
    }

    public void setUncancellableOrderAfterAccept(Boolean uncancellableOrderAfterAccept) {
        this.uncancellableOrderAfterAccept = uncancellableOrderAfterAccept;
    }

    public Boolean getLocalPaymentAvailableForAssistedPickup() {
        return localPaymentAvailableForAssistedPickup;
    }

    public void setLocalPaymentAvailableForAssistedPickup(Boolean localPaymentAvailableForAssistedPickup) {
        this.localPaymentAvailableForAssistedPickup = localPaymentAvailableForAssistedPickup;
    }

    public AssistedPickupFee getAssistedPickupFee() {
        return assistedPickupFee;
    }

    public void setAssistedPickupFee(AssistedPickupFee assistedPickupFee) {
        this.assistedPickupFee = assistedPickupFee;
    }

    public String getLocalPickupDescription() {
        return localPickupDescription;
    }

    public void setLocalPickupDescription(String localPickupDescription) {
        this.localPickupDescription = localPickupDescription;
    }

    public String getDeliveryDescription() {
        return deliveryDescription;
    }

    public void setDeliveryDescription(String deliveryDescription) {
        this.deliveryDescription = deliveryDescription;
    }

    public String getPickupTitle() {
        return pickupTitle;
    }

    public void setPickupTitle(String pickupTitle) {
        this.pickupTitle = pickupTitle;
    }

    /**
     * Takes today's midnight from a fresh Calendar in the default time zone and adds the value as
     * seconds. For example, 5400 gives today's 01:30 in epoch milliseconds, and values of 86400 or
     * more land on later days. A null input is returned as null.
     */
    private Long getTimeOfDay(Long time) {
        if (time == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() + time*1000;
    }

    /**
     * False for a passive place, and false when neither an order start nor a next takeover start
     * exists. Otherwise it is true if there is no order start, if today's order end is not yet
     * past, or if a next takeover is known. With 36000 to 79200 and no next takeover, it is true
     * at 15:00 and false at 23:00. The start time is never compared with now, and orderEnd must be
     * set when orderStart is.
     */
    public boolean canOrder() {
        return !isPassive() && (getOrderStart() != null || getNextTakeoverStart() != null) && (getOrderStart() == null || getOrderEnd() >= System.currentTimeMillis() || getNextTakeoverStart() != null);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Only the exact text "Ft" returns false; a null or any other currency returns true.
     */
    public boolean shouldHaveDecimalPlaces() {
        return !"Ft".equals(currency);
    }
}

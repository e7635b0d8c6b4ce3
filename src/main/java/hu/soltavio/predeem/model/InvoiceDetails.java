/*
 * Five billing strings, all set once by the constructor and only read afterwards, since no setters
 * exist; changing one means building a new instance.
 */
package hu.soltavio.predeem.model;

/**
 * Billing details sent with an order and kept in preferences for the next one.
 */
public class InvoiceDetails {

    private String name;

    private String zip;

    private String city;

    private String address;

    private String vatId;

    /**
     * Arguments go in the order name, zip, city, address, vatId; none are checked, so nulls are
     * kept.
     */
    public InvoiceDetails(String name, String zip, String city, String address, String vatId) {
        this.name = name;
        this.zip = zip;
        this.city = city;
        this.address = address;
        this.vatId = vatId;
    }

    public String getName() {
        return name;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getVatId() {
        return vatId;
    }
}

/*
 * A serializable menu item whose identity is its id: equals and hashCode ignore name, price and
 * every other field. It also carries the subproducts chosen for it and an optional order item
 * position. It builds its subproduct text by wrapping itself in an OrderItem of quantity one.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;
import java.util.List;

/**
 * One menu item. Equality and hash use id alone, so a product works as a map key whatever its
 * other values.
 */
public class Product implements Serializable {

    private String id;

    private String name;

    private double price;

    private String unit;

    private String comment;

    private String image;

    /**
     * Milliseconds, as Cart adds it to the place's takeout delay in milliseconds.
     */
    private long preparationTime;

    private boolean promo;

    private List<OrderItem> subproducts;

    /**
     * Boxed Integer, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private Integer orderItemPosition;

    /**
     * The empty constructor leaves every field at its default, id included as null.
     */
    public Product() {
    }

    /**
     * Sets six fields; image, promo, subproducts and orderItemPosition stay at their defaults of
     * null or false.
     */
    public Product(String id, String name, double price, String unit, String comment, long preparationTime) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.unit = unit;
        this.comment = comment;
        this.preparationTime = preparationTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        // Two products with null ids count as equal, so products without an id collide as map
        // keys.
        return id != null ? id.equals(product.id) : product.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }

    public long getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(long preparationTime) {
        this.preparationTime = preparationTime;
    }

    public boolean isPromo() {
        return promo;
    }

    public List<OrderItem> getSubproducts() {
        return subproducts;
    }

    public void setSubproducts(List<OrderItem> subproducts) {
        this.subproducts = subproducts;
    }

    public Integer getOrderItemPosition() {
        return orderItemPosition;
    }

    public void setOrderItemPosition(Integer orderItemPosition) {
        this.orderItemPosition = orderItemPosition;
    }

    /**
     * One line per subproduct, such as "2x Name", as OrderItem writes them. The subproducts must be
     * set.
     */
    public String subProductsListText() {
        // A temporary OrderItem of quantity one does the formatting, so the text is the same as
        // for an order line of this product.
        return new OrderItem(this, 1).subProductsListText();
    }
}

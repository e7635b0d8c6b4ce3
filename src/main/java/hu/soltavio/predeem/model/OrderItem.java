/*
 * Serializable order line built either from a Product, copying its id, name, price, unit,
 * sub-products and position, or as a standalone fixed-price line. equals and hashCode look only at
 * the id, so two lines for the same product are equal whatever their quantity or price.
 * subProductsListText turns the nested lines into text.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {

    private String id;

    private List<OrderItem> subproducts;

    private String name;

    private String unit;

    private Product product;

    private int number;

    private double price;

    /**
     * Marked transient, so Java serialization drops it and it reads back as null after
     * deserialization.
     */
    private transient Integer orderItemPosition;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Takes the values from product once, at construction; product must be non-null. The
     * sub-product list and position come from the product as they are at that moment.
     */
    public OrderItem(Product product, int number) {
        this.id = product.getId();
        this.name = product.getName();
        this.price = product.getPrice();
        this.unit = product.getUnit();
        this.number = number;
        this.product = product;
        this.subproducts = product.getSubproducts();
        this.orderItemPosition = product.getOrderItemPosition();
    }

    /**
     * A single fixed-price line with no product and an empty unit. subproducts stays null here.
     */
    public OrderItem(Place place, String text, double price, String id) {
        this.id = id;
        this.name = text;
        this.price = price;
        this.unit = "";
        // The quantity is fixed at 1, so Order.getCount counts such a line once.
        this.number = 1;
        this.product = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderItem orderItem = (OrderItem) o;

        // Only id decides equality: two items that both have a null id are equal, and hashCode
        // gives 0 for both, which keeps it consistent with equals.
        return id != null ? id.equals(orderItem.id) : orderItem.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public List<OrderItem> getSubproducts() {
        return subproducts;
    }

    public void setSubproducts(List<OrderItem> subproducts) {
        this.subproducts = subproducts;
    }

    /**
     * One line per subproduct, such as "2x Name", with a trailing newline after each line. An
     * empty or null list gives "".
     */
    public String subProductsListText() {
        if (subproducts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Only one level is rendered: each sub-product's own subproducts are not shown.
        for (OrderItem subproduct : subproducts) {
            sb.append(subproduct.number + "x " + subproduct.name);
            sb.append("\n");
        }
        return sb.toString();
    }

    public Integer getOrderItemPosition() {
        return orderItemPosition;
    }

    public void setOrderItemPosition(Integer orderItemPosition) {
        this.orderItemPosition = orderItemPosition;
    }
}

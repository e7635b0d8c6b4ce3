/*
 * Serializable fee rule made of a name, a minimum and a maximum value, and a percentage; the
 * percentage is kept as given and turned into a fraction only when read.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;

public class AssistedPickupFee implements Serializable {
    private String name;
    private double minValue;
    private double maxValue;
    private double percent;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getMinValue() {
        return minValue;
    }

    /**
     * The setters take Double but store a primitive double, so passing null throws
     * NullPointerException while unboxing.
     */
    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public Double getPercent() {
        // Stored as a whole percent and returned as a fraction, so a stored 15 reads back as 0.15.
        return percent / 100;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    /**
     * Counts as set only with a non-null, non-empty name and a stored percent other than zero.
     */
    public boolean isNotEmpty() {
        return name != null && !name.isEmpty() && percent != 0l;
    }
}

/*
 * A serializable latitude and longitude pair in doubles, with getters but no setters.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;

public class Coordinates implements Serializable {

    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

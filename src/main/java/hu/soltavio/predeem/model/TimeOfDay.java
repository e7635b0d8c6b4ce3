/*
 * Enum of six parts of the day, from morning to night. Gson maps each constant to and from the
 * lowercase text in its SerializedName, and getTimeOfDay returns that same text.
 */
package hu.soltavio.predeem.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum TimeOfDay implements Serializable {
    @SerializedName("morning")
    MORNING("morning"),
    @SerializedName("forenoon")
    FORENOON("forenoon"),
    @SerializedName("lunchtime")
    LUNCHTIME("lunchtime"),
    @SerializedName("afternoon")
    AFTERNOON("afternoon"),
    @SerializedName("evening")
    EVENING("evening"),
    @SerializedName("night")
    NIGHT("night");

    /**
     * Holds the same text as the constant's SerializedName, so changing one without the other
     * makes getTimeOfDay disagree with the JSON form.
     */
    private String timeOfDay;

    TimeOfDay(String timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public String getTimeOfDay() {
        return timeOfDay;
    }
}

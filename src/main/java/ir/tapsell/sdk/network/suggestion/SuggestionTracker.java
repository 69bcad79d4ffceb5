/*
 * Holds a suggestion's tracking type, read by Gson from the trackingType key; it stays null when
 * the key is absent.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Tracking type 1 records a tracker action on the doing and done reports.
 */
public class SuggestionTracker implements Serializable {

    @SerializedName("trackingType")
    private Integer trackingType;

    public Integer getTrackingType() {
        return trackingType;
    }
}

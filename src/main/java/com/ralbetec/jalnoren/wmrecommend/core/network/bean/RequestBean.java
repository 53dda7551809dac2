/*
 * Holds the app age and place IDs that Gson writes under the names AppAge and PlaceIDs.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

import com.google.gson.annotations.SerializedName;

public class RequestBean{


    @SerializedName("AppAge")
    public int adAge;

    @SerializedName("PlaceIDs")
    public String placeIDs;

    public RequestBean() {
    }

    public int getAdAge() {
        return this.adAge;
    }

    public String getPlaceIDs() {
        // A null field reads back as an empty string, but the field itself stays null for Gson.
        return placeIDs==null?"":placeIDs;
    }

    public void setAdAge(int adAge) {
        this.adAge = adAge;
    }

    public void setPlaceIDs(String placeIDs) {
        this.placeIDs = placeIDs;
    }
}

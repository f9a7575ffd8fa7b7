/*
 * Sends one region_id; the offer, notification and sub-region requests all use it.
 */
package com.melreren.asifali.rigionapp.Model.requestModel;

public class SubRegionsRequestModel {
    private String region_id;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
}

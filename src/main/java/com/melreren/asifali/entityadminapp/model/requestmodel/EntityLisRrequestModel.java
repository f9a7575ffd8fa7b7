/*
 * A Java bean serialised as the geEnttitylist body, naming the region, sub-region and sub-category
 * whose entities are wanted. All three stay null until set, and Gson by default leaves null fields
 * out of the JSON.
 */
package com.melreren.asifali.entityadminapp.model.requestmodel;

/**
 * Asks for the entities of one sub-category in a region; an empty sub_region_id means all
 * sub-regions.
 */
public class EntityLisRrequestModel {
    private String region_id;
    private String sub_region_id;
    private String sub_category_id;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getSub_region_id() {
        return sub_region_id;
    }

    public void setSub_region_id(String sub_region_id) {
        this.sub_region_id = sub_region_id;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }
}

/*
 * A plain Java bean that Gson reads from sub-region answers and PreferenceService stores as JSON;
 * id is 0 until set.
 */
package com.melreren.asifali.entityadminapp.model;

/**
 * A sub-region of the app's region; id 0 with the name "ALL" stands for every sub-region.
 */
public class SubRegions {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Carries the two fields that the getSubCategorieslist request sends as its JSON body. Both stay
 * null until set, as MediaMainActivity sets them before each call.
 */
package com.melreren.asifali.Rigion.Model;

/**
 * Asks for the sub-categories of one category in a region.
 */
public class SubCR {
    private String category_id;
    private String rigion_id;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getRigion_id() {
        return rigion_id;
    }

    public void setRigion_id(String rigion_id) {
        this.rigion_id = rigion_id;
    }
}

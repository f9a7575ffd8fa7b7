/*
 * Both fields go as JSON text and start as empty strings.
 */
package com.melreren.asifali.rigionapp.Model.requestModel

/**
 * category_id picks the ads: "1" Home's carousel, "2" the video screen's, "3" the popup.
 */
class AddRequest {
    var category_id = ""
    var region_id = ""
}

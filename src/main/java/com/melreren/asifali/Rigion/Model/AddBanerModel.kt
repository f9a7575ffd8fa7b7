/*
 * Holds a single mutable adv_image string set at construction.
 */
package com.melreren.asifali.Rigion.Model

class AddBanerModel (adv_image: String) {
    // Image
    var adv_image = adv_image

}

/*
 * Wraps one mutable image_url string supplied when the object is built.
 */
package com.melreren.asifali.Rigion.Model

class AddSinglModel (image_url: String) {
    // Image
    var image_url = image_url

}

/*
 * Carries an immutable id, title and imageurl string triple per entry.
 */
package com.melreren.asifali.Rigion.Model

class AllCategoryArrayModel(id: String, title: String, imageurl: String) {
    val id = id
    val title = title
    val imageurl = imageurl
}

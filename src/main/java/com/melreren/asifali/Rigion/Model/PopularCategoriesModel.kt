/*
 * Carries immutable id, title and imageurl strings, shaped like AllCategoryArrayModel.
 */
package com.melreren.asifali.Rigion.Model

class PopularCategoriesModel (id: String, title: String, imageurl: String) {
    val id = id
    val title = title
    val imageurl = imageurl
}

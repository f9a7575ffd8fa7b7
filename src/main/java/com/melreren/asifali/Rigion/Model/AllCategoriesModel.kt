package com.melreren.asifali.Rigion.Model

/**
 * A category as the old API lists it; popular is the text "1" for a popular one.
 */
class AllCategoriesModel(val id: String?, val name: String?, val image: String?, val popular: String?)

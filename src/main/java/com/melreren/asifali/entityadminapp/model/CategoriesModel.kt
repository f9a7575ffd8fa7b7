/*
 * Field names match the server's JSON keys; id is text, while type and popular are numbers.
 */
package com.melreren.asifali.entityadminapp.model

/**
 * One category of the directory. category_type_id decides which screens its sub-categories open,
 * and a popular value other than 0 puts it in Home's popular row.
 */
class CategoriesModel {
    var id = ""
    var name = ""
    var image = ""
    var category_type_id = 0
    var popular = 0
}

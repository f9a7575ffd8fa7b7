/*
 * Field names match the server's JSON keys; image alone may be null, while the other text fields
 * start empty.
 */
package com.melreren.asifali.entityadminapp.model

/**
 * A shop or other entity of a sub-category. popular 1 lists it first, mini_web_status 1 gives it
 * a mini web page under its slug.
 */
class EntityModel {
    var name = ""
    var watsapp = ""
    var mobile = ""
    var address = ""
    var slug = ""
    var location = ""
    var working_time = ""
    var website = ""
    var image: String? = null
    var popular = 0
    var mini_web_status = 0
}

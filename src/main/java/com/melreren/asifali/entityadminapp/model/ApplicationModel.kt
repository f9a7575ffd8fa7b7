/*
 * Gson fills these fields by their exact names from the application member of BaseResponse2.
 */
package com.melreren.asifali.entityadminapp.model

/**
 * The application's own about data; every field is an empty string until the server fills it.
 */
class ApplicationModel {
    var title = ""
    var description = ""
    var username = ""
    var phone = ""
    var email = ""
    var profile_image = ""
    var visit_card = ""
    var banner_image = ""
    var application_link = ""
}

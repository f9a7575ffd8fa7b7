/*
 * Sends the application_id whose about data the application request returns.
 */
package com.melreren.asifali.entityadminapp.model.requestmodel

class ApprequestModel {
    var application_id = ""
}

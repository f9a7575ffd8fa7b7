/*
 * Holds one notification's name and notice text from the old API.
 */
package com.melreren.asifali.Rigion.Model

class NotificationModel(val txtAttributeName: String?, val txtAttributeNotice: String?)

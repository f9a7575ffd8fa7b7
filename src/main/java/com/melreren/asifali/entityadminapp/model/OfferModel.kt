/*
 * Holds one offer plus its entity's name and logo for display.
 */
package com.melreren.asifali.entityadminapp.model

/**
 * An offer of one entity, shown under that entity's tab.
 */
class OfferModel {
    var entity_name = ""
    var entity_logo = ""
    var image = ""
    var name = ""
    var description = ""
}

package com.melreren.asifali.Rigion.Model

/**
 * A shop found by the search.
 */
class Listshopmodel(
    val id: String?,
    val shopName: String?,
    val number: String?,
    val whatsapp: String?,
    val photo: String?,
    val city: String?,
    val state: String?,
    val latitude: String?,
    val longitude: String?
)

/*
 * Describes one offer record that Gson fills from JSON. Each of its seven read-only string
 * properties is bound to the key named in its SerializedName annotation.
 */
package com.melreren.asifali.Rigion.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The field: target puts the annotations on the backing fields, which is where Gson reads them.
 * Expose keeps them included when Gson is built to skip unexposed fields.
 */
class OffersModel(@field:SerializedName("id")
                  @field:Expose
                  val id: String,
                  @field:SerializedName("apk_id")
                  @field:Expose
                  val apk_id: String,
                  @field:SerializedName("product_img")
                  @field:Expose
                  val product_img: String,
                  @field:SerializedName("shop_name")
                  @field:Expose
                  val shop_name: String,
                  @field:SerializedName("expiry")
                  @field:Expose
                  val expiry: String,
                  @field:SerializedName("product_desc")
                  @field:Expose
                  val product_desc: String,
                  @field:SerializedName("shop_logo")
                  @field:Expose
                  val shop_logo: String

)

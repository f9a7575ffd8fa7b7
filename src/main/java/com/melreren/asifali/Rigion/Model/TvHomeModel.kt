package com.melreren.asifali.Rigion.Model

/**
 * A media item: a section or language, or a video whose notice is its video id.
 */
class TvHomeModel(
    val pkIntAttributeId: String?,
    val txtAttributeName: String?,
    val txtAttributeNotice: String?,
    val txtGalleryName: String?
)

/*
 * Collects values read across the app: the image host that adapters put before file names, the ids
 * sent in requests, and the messages toasts show when a request fails.
 */
package com.melreren.asifali

import com.melreren.asifali.network.PublicUrls

object GlobalConstants {
    // Images are stored under the uploads address by file name
    val BASE_IMAGE_URL = PublicUrls.imurl
    val BASE_IMAGE_URL2 = PublicUrls.imurl

    // The app's id with the old API
    const val app_id = "1"
    // The application whose about data, banner and share link the app shows
    const val app_id_new = "1"
    // The region the app serves
    const val app_id_rigion = "9"
    // The online-cart category
    const val Sub_Oline = "7"

    const val INTERNAL_SERVER_ERROR = "Internal server error, please try again"
    const val NO_INTERNET = "No internet connection"
}

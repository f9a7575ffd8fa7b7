/*
 * Declares an empty class with no fields or behaviour at all.
 */
package com.melreren.asifali.Rigion.Model

class video_banner_model

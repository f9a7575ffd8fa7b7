/*
 * Holds one ad's image file name, which is joined to the image host.
 */
package com.melreren.asifali.rigionapp.Model

class AddModel {
    var image = ""
}

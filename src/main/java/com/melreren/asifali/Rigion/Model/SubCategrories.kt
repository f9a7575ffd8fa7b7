/*
 * Holds a sub-category's id, name and image file name, all nullable.
 */
package com.melreren.asifali.Rigion.Model

class SubCategrories(val id: String?, val name: String?, val imag: String?)

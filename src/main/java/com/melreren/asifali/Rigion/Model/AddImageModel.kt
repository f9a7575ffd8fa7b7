/*
 * Declares an empty class that carries no fields or methods.
 */
package com.melreren.asifali.Rigion.Model

class AddImageModel

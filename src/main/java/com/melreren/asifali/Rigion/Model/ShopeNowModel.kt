/*
 * Carries a single non-null title string and nothing else.
 */
package com.melreren.asifali.Rigion.Model

class ShopeNowModel(val title: String)

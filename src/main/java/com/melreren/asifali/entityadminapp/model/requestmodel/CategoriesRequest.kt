package com.melreren.asifali.entityadminapp.model.requestmodel

/**
 * Asks for every category; it carries no filter.
 */
class CategoriesRequest

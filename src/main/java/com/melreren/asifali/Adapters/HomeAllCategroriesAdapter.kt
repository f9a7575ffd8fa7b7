package com.melreren.asifali.Adapters

import android.content.Context

import com.melreren.asifali.entityadminapp.model.CategoriesModel

import java.util.ArrayList

/**
 * Home's all-categories grid; its rows behave as the popular row's.
 */
class HomeAllCategroriesAdapter(applicationContext: Context, categoriesList: ArrayList<CategoriesModel>) :
    PopularCategoriesAdapternew(applicationContext, categoriesList)

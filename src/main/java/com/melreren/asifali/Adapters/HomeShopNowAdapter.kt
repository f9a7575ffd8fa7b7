package com.melreren.asifali.Adapters

import android.content.Context

import com.melreren.asifali.Rigion.Model.SubCategrories

import java.util.ArrayList

/**
 * Home's shop-now row; its rows behave as the online cart's.
 */
class HomeShopNowAdapter(applicationContext: Context, subCategrorieslist: ArrayList<SubCategrories>) :
    OnlinShopSubCategroriesAdapter(applicationContext, subCategrorieslist)

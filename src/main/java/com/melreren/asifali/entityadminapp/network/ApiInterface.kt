/*
 * Declares the POST endpoints Retrofit builds calls for, relative to the base URL ApiNetwork
 * supplies. Application, category, entity and sub-region calls answer with BaseResponse2, while
 * offers, banners, notifications and sub-categories answer with BaseResponse; both hold their
 * content in a data list read at index 0. Offers, notifications and sub-regions share
 * SubRegionsRequestModel, so they take a region id only.
 */
package com.melreren.asifali.entityadminapp.network

import com.melreren.asifali.Rigion.Model.SubCR
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.model.requestmodel.ApprequestModel
import com.melreren.asifali.entityadminapp.model.requestmodel.CategoriesRequest
import com.melreren.asifali.entityadminapp.model.requestmodel.EntityLisRrequestModel
import com.melreren.asifali.rigionapp.Model.BaseResponse2
import com.melreren.asifali.rigionapp.Model.requestModel.AddRequest
import com.melreren.asifali.rigionapp.Model.requestModel.SubRegionsRequestModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The directory's API; every request model goes as the JSON body.
 */
interface ApiInterface {
    @POST("application")
    fun application(@Body request: ApprequestModel): Call<BaseResponse2>

    /**
     * CategoriesRequest has no fields, so its body is an empty JSON object.
     */
    @POST("getCategorieslistByTyp")
    fun getCategorieslistByTyp(@Body request: CategoriesRequest): Call<BaseResponse2>

    @POST("geEnttitylist")
    fun geEnttitylist(@Body request: EntityLisRrequestModel): Call<BaseResponse2>

    @POST("getSubregionslist")
    fun getSubregionslist(@Body request: SubRegionsRequestModel): Call<BaseResponse2>

    @POST("getregionOffer")
    fun getregionOffer(@Body request: SubRegionsRequestModel): Call<BaseResponse>

    @POST("getappBannar")
    fun getappBannar(@Body request: AddRequest): Call<BaseResponse>

    @POST("getNotificetion")
    fun getNotificetion(@Body request: SubRegionsRequestModel): Call<BaseResponse>

    @POST("getSubCategorieslist")
    fun getSubCategorieslist(@Body request: SubCR): Call<BaseResponse>
}

/*
 * Returns the Retrofit instance that RetrofitAPI gives for the PublicUrls.url base address.
 */
package com.melreren.asifali.entityadminapp.network

import com.melreren.asifali.network.PublicUrls

import retro.RetrofitAPI
import retrofit2.Retrofit

object ApiNetwork {
    fun getClient(): Retrofit {
        return RetrofitAPI.getRetrofit(PublicUrls.url)
    }
}

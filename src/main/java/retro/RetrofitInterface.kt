/*
 * Declares the old API's GET endpoints, whose answers are bare JSON arrays instead of a data
 * wrapper. Arguments go as query parameters, so medialist("5") requests medialist?id=5 under the
 * client's base URL.
 */
package retro

import com.melreren.asifali.Rigion.Model.AllCategoriesModel
import com.melreren.asifali.Rigion.Model.Listshopmodel
import com.melreren.asifali.Rigion.Model.NotificationModel
import com.melreren.asifali.Rigion.Model.TvHomeModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The old API: categories, notifications, media and the shop search.
 */
interface RetrofitInterface {
    @GET("allcategory")
    fun allcategory(): Call<ArrayList<AllCategoriesModel>>

    @GET("notification")
    fun notification(@Query("app_id") app_id: String): Call<ArrayList<NotificationModel>>

    @GET("medialist")
    fun medialist(@Query("id") id: String): Call<ArrayList<TvHomeModel>>

    @GET("suggest_list")
    fun suggest_list(@Query("app_id") app_id: String, @Query("name") name: String): Call<ArrayList<Listshopmodel>>
}

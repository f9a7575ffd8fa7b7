/*
 * Builds a Retrofit instance for a given base URL that parses JSON with Gson.
 */
package retro

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitAPI {
  fun getRetrofit(url:String):Retrofit{
      // Lenient Gson accepts malformed JSON such as unquoted names.
      val gson = GsonBuilder().setLenient().create()
        val retrofit = Retrofit
            .Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit
    }
}

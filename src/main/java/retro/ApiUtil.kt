/*
 * Hands out RetrofitInterface clients for three base URLs, each built fresh on every call through
 * RetrofitAPI.getRetrofit.
 */
package retro

object ApiUtil {

    // The system property asifali.server points the API at another server, such as the stand-in
    private val server: String? = System.getProperty("asifali.server")
    /**
     * When the property is set, both API URLs take that same value, and Retrofit rejects a base
     * URL that does not end in a slash.
     */
    private var BASE_URL = server ?: "https://service.example/api/"
    private var BASE_URL2 = server ?: "http://203.0.113.5/public/api/v1/"
    private var imurl = server?.plus("uploads/") ?: "https://service.example/assets/uploads/"
    private val weburl = "https://service.example/frontend/mini_web/"




    fun getServiceClass() : RetrofitInterface {
        return RetrofitAPI.getRetrofit(BASE_URL).
        create(RetrofitInterface::class.java)
    }
    fun getServiceClass2() : RetrofitInterface {
        return RetrofitAPI.getRetrofit(BASE_URL2).
        create(RetrofitInterface::class.java)
    }
    fun getServiceClassiMAGE() : RetrofitInterface {
        return RetrofitAPI.getRetrofit(imurl).
        create(RetrofitInterface::class.java)
    }

}

package retro

object ApiUtil {

    private var BASE_URL = "https://service.example/api/"
    private var BASE_URL2 = "http://203.0.113.5/public/api/v1/"
    private var imurl = "https://service.example/assets/uploads/"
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

package unnamed

import android.os.Handler
import android.os.Looper
import com.tool.baselib.BaseApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the backend service (also called ApiClient, ApiFactory and Preconditions2 in the code). The base URL is
 * the setting "doodle.api.base" (a system property), so runs and tests point it at their own server.
 */
class ApiServiceProvider private constructor() {
    private val service: GoodsApi = Retrofit.Builder()
        .baseUrl(System.getProperty("doodle.api.base", "https://api.example:8000/")!!)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            // The signed-in user's token goes with every request.
            val token = BaseApplication.instance.token.orEmpty()
            chain.proceed(chain.request().newBuilder().header("token", token).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create(JsonUtils.getInstance().gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
        // Callbacks on the main thread, as Retrofit gives them on Android.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(GoodsApi::class.java)

    fun getService(): GoodsApi = service

    companion object {
        @Volatile
        private var instance: ApiServiceProvider? = null

        @JvmStatic
        fun getInstance(): ApiServiceProvider = instance ?: synchronized(this) {
            instance ?: ApiServiceProvider().also { instance = it }
        }
    }
}

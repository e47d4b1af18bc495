package unnamed

import com.google.gson.Gson

/**
 * The app's JSON helper on Gson (also called GsonUtils and GoodsCache in the code).
 */
class JsonUtils private constructor() {
    val gson = Gson()

    fun fromJson(clazz: Class<*>, json: String): Any? = gson.fromJson(json, clazz)

    fun toJson(obj: Any?): String = gson.toJson(obj)

    companion object {
        private val instance = JsonUtils()

        @JvmStatic
        fun getInstance(): JsonUtils = instance
    }
}

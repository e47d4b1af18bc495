/*
 * Retrofit interface for the backend. Form-encoded POSTs send their arguments as form fields, and
 * GETs take query parameters. Methods returning Observable run when subscribed, while Call ones
 * run through execute or enqueue. Every response arrives wrapped in BaseResp.
 */
package unnamed

import com.tool.baselib.http.model.BaseResp
import com.tool.doodle.http.model.GoodsResp
import com.tool.doodle.http.model.LoginResp
import com.tool.doodle.http.model.MemberAuthorityResp
import com.tool.doodle.http.model.Prepay
import com.tool.doodle.http.model.VersionResp
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's backend API. The signed-in user is known from the token header that ApiServiceProvider adds.
 */
interface GoodsApi {
    /**
     * A null channel is left out of the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("user/wechat_login")
    fun wechatLogin(@Field("code") code: String, @Field("channel") channel: String?): Observable<BaseResp<LoginResp>>

    @GET("member/authority")
    fun queryMembershipAuthority(): Call<BaseResp<MemberAuthorityResp>>

    @GET("goods/list")
    fun getGoodsList(): Observable<BaseResp<List<GoodsResp>>>

    /**
     * code is sent as the code query parameter of goods/detail.
     */
    @GET("goods/detail")
    fun getGoodsDetail(@Query("code") code: String): Observable<BaseResp<GoodsResp>>

    @FormUrlEncoded
    @POST("order/create")
    fun createOrder(@Field("goods_id") goodsId: String): Observable<BaseResp<Prepay>>

    @GET("app/version")
    fun checkVersion(): Call<BaseResp<VersionResp>>

    /**
     * FeedbackViewModel calls this with the form's text and subscribes SubmitCallback to the
     * result.
     */
    @FormUrlEncoded
    @POST("feedback/submit")
    fun submitFeedback(@Field("content") content: String, @Field("contact") contact: String): Observable<BaseResp<Any>>
}

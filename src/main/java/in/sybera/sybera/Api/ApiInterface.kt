/*
 * Declares the shop's HTTP endpoints as a Retrofit service and builds the single implementation
 * that callers use. Each method returns an unexecuted Call, and nothing is sent until the caller
 * runs execute or enqueue on it. When the reply arrives, Gson maps its JSON body into one of the
 * Response classes. Factory.create wires Gson, an OkHttp client and the base URL together, so
 * callers obtain the service through it rather than implementing the interface.
 */
package `in`.sybera.sybera.Api

import com.google.gson.GsonBuilder

import `in`.sybera.sybera.Response.AddressResponse
import `in`.sybera.sybera.Response.CartResponse
import `in`.sybera.sybera.Response.CatalogListResponse
import `in`.sybera.sybera.Response.FilterDataResponse
import `in`.sybera.sybera.Response.ForgotResponse
import `in`.sybera.sybera.Response.LoginResponse
import `in`.sybera.sybera.Response.MenuData
import `in`.sybera.sybera.Response.MenuData1
import `in`.sybera.sybera.Response.OrderResponse
import `in`.sybera.sybera.Response.OrderdetailResponse
import `in`.sybera.sybera.Response.RegisterResponse
import `in`.sybera.sybera.Response.SliderResponse
import `in`.sybera.sybera.Response.paymentmethodResponse
import `in`.sybera.sybera.Response.shippingmethodResponse

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiInterface {

    /**
     * All five filter parameters are non-null, so Retrofit always appends every key to the query
     * string. A caller wanting no filter must still pass some value.
     */
    @GET("products.php")
   fun getCategoryDetails(@Query("p") p: Int, @Query("flevel") flevel: Int, @Query("fabric") fabric: String ,@Query("brand") brand: String,@Query("price") price: String): Call<CatalogListResponse>

    /**
     * The same CatalogListResponse shape comes back here as from the listing endpoints, so the
     * same parsing and display code can handle both.
     */
    @GET("fetch_catalog_search.php")
    fun getSearchResult(@Query("search") q: String, @Query("p") p: Int): Call<CatalogListResponse>

    @GET("fetch_catalog_filter_data.php")
    fun getFilterData(): Call<FilterDataResponse>

    @GET("fetch_single_catelog.php")
    fun getSingleResult(@Query("name") q: String): Call<CatalogListResponse>

    /**
     * All eight query keys are sent on every call, whatever the Type value is. The reply is always
     * parsed as CartResponse.
     */
    @GET("carts.php")
    fun GetSetCart(@Query("Type") type: String, @Query("UserID") usid: Int, @Query("Qty") qty: Int, @Query("ProId") proid: Int, @Query("CID") cid: Int, @Query("Pincode") pincode: String, @Query("Stitch") stitch: String, @Query("menu_order") menu_order: Int): Call<CartResponse>

    @GET("get_shipping.php")
    fun Getshippingmethod(@Query("CountryName") cou: String, @Query("UserID") uid: String): Call<shippingmethodResponse>

    @GET("get_payment_method.php")
    fun Getpaymentmethod(@Query("UserID") uid: String, @Query("PaymentValue") pvalue: String, @Query("PaymentAmount") pamount: String, @Query("ShippingAmount") samount: String): Call<paymentmethodResponse>

    /**
     * Billing and shipping fields all travel as query parameters of one GET. Because none is
     * nullable, every key is sent on each call.
     */
    @GET("address.php")
    fun Getaddress(@Query("AddressType") a_type: String, @Query("UserID") usid: Int, @Query("AddressAction") a_action: Int,
                                @Query("dropshipping") dropshipping: Int,@Query("billing_first_name") b_fname: String, @Query("billing_last_name") b_lname: String,
                                @Query("billing_address_1") b_add1: String, @Query("billing_address_2") b_add2: String, @Query("billing_city") b_city: String,
                                @Query("billing_postcode") b_pcode: String, @Query("billing_state") b_state: String, @Query("billing_country") b_country: String,
                                @Query("billing_gst_number") b_gst: String,@Query("billing_phone") b_phoN: String,@Query("billing_email") b_email: String,
                                @Query("shipping_first_name") s_fname: String, @Query("shipping_last_name") s_lname: String, @Query("shipping_address_1") s_add1: String
                                , @Query("shipping_address_2") s_add2: String, @Query("shipping_city") s_city: String
                                , @Query("shipping_postcode") s_pcode: String, @Query("shipping_state") s_state: String
                                , @Query("shipping_country") s_country: String): Call<AddressResponse>

    @GET("get_order_details.php")
    fun GetOrderdetail(@Query("Orderno") ono: String): Call<OrderdetailResponse>

    @GET("get_order.php")
    fun GetOrder(@Query("UserID") uid: Int): Call<OrderResponse>

    /**
     * This hits the same endpoint as getCategory1; the two differ only in the class Gson fills
     * from the reply.
     */
    @GET("catalog_categories.php")
    fun getCategory(): Call<MenuData>

    @GET("catalog_categories.php")
    fun getCategory1(): Call<MenuData1>

    /**
     * Here the category key is lower-case cid and typed String, unlike the Int CID sent to
     * carts.php.
     */
    @GET("catalog_subcategories.php")
    fun getSubCategory(@Query("cid") cid: String): Call<MenuData>

    @GET("fetch_subcatelog.php")
    fun getCategorySub( @Query("c") c: String,@Query("p") p: Int): Call<CatalogListResponse>

    @GET("fetch_catwise_catalog.php")
    fun getCategorySub1( @Query("c") c: String,@Query("p") p: Int): Call<CatalogListResponse>

    /**
     * Unlike getCategorySub and getCategorySub1, this call sends no p key, only c.
     */
    @GET("fetch_catwise_catalog1.php")
    fun getCategorySub12( @Query("c") c: String): Call<CatalogListResponse>

    @GET("mobile_slider.php")
    fun getSlider(): Call<SliderResponse>

    // The password goes in the form body, not in the URL that logs record.
    @FormUrlEncoded
    @POST("login_check.php")
    fun goLogin(@Field("username") username: String, @Field("password") password: String): Call<LoginResponse>

    /**
     * FormUrlEncoded is required for Field parameters; all four values go in the request body.
     */
    @FormUrlEncoded
    @POST("registernow.php")
    fun goRegister(@Field("uname") uname: String, @Field("email") email: String, @Field("mob") mob: String, @Field("password") password: String): Call<RegisterResponse>

    @GET("forgot_password.php")
    fun goForgot(@Query("email") username: String): Call<ForgotResponse>

    @GET("fetch_menu.php")
    fun getMenu(): Call<MenuData>

    /**
     * The companion is named Factory, so callers can reach it as ApiInterface.create() or
     * ApiInterface.Factory.create().
     */
    companion object Factory {

        // This is used only when the api.base.url system property is unset. Retrofit requires a
        // base URL ending in a slash, so that relative paths such as products.php resolve beneath
        // api/.
        val BASE_URL = "https://www.storefront.example/mob_api/api/"

        fun create(): ApiInterface {
            // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names,
            // instead of throwing.
            val gson = GsonBuilder()
                .setLenient()
                .create()
            // Connect and read each wait up to 100 seconds before the Call fails. cache(null)
            // leaves the client without an HTTP response cache, so every call reaches the server.
            val client = OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .cache(null)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build()
            // The system property is read on every create call. An override must also end with a
            // slash, or baseUrl throws.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url") ?: BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            // Each create call builds a new OkHttp client and service proxy; nothing is reused
            // between calls.
            return retrofit.create(ApiInterface::class.java)
        }
    }
}

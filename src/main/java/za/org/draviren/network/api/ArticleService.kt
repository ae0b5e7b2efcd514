/*
 * Declares the broadcast API's endpoints for Retrofit: the article list, single articles, prayer
 * categories, prayers by category, prayers by title search or id, and push-key registration. All
 * but the last are suspend functions that return parsed bodies. The push-key call returns a Call
 * that the caller must execute or enqueue.
 */
package za.org.draviren.network.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import za.org.draviren.network.data.Article
import za.org.draviren.network.data.Articles
import za.org.draviren.network.data.Categories
import za.org.draviren.network.data.Prayer
import za.org.draviren.network.data.PrayerOutlinePage
import za.org.draviren.network.data.PushKeyRequest
import za.org.draviren.network.data.SearchPrayerResponse

interface ArticleService {
    @GET("articles")
    suspend fun getArticles(): Articles

    @GET("articles/{id}")
    suspend fun getArticle(@Path("id") articleId: Int): Article

    @GET("categories")
    suspend fun getPrayerCategories(): Categories

    @GET("prayers")
    suspend fun getPrayersByCategory(@Query("category") categoryId: Int): PrayerOutlinePage

    /**
     * When title is null, Retrofit leaves the query parameter out of the URL.
     */
    @GET("prayers/search")
    suspend fun getPrayersBySearch(@Query("title") title: String?): SearchPrayerResponse

    @GET("prayers/{id}")
    suspend fun getPrayerById(@Path("id") prayerId: Int): Prayer

    @POST("push-key")
    fun saveFirebaseKey(@Body request: PushKeyRequest): Call<Void>
}

/*
 * Serves the article list from the shared ArticleCache under the key "articles" and falls back to
 * the service, refilling the cache. Single articles skip the cache and come from the service on
 * each call.
 */
package za.org.draviren.network.repository

import android.content.Context
import za.org.draviren.network.api.ArticleApi
import za.org.draviren.network.api.ArticleService
import za.org.draviren.network.data.Article
import za.org.draviren.network.data.Articles

class ArticleRepository(val context: Context, private val service: ArticleService = ArticleApi(context).service()) {

    suspend fun getArticles(): Articles? {
        val articles = ArticleCache.INSTANCE.get("articles")

        // A missing entry, null content or an empty list all count as a miss, so an empty result
        // is fetched again on the next call.
        return if (articles?.content?.isNotEmpty() == true) {
            articles
        }
        else {
            val arts = service.getArticles()

            ArticleCache.INSTANCE["articles"] = arts

            arts
        }
    }

    suspend fun getArticle(articleId: Int): Article = service.getArticle(articleId)
}

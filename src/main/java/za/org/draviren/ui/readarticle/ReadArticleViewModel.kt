/*
 * Turns one article lookup into observable loading, then success or error states, running the
 * repository call on the IO dispatcher.
 */
package za.org.draviren.ui.readarticle

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import za.org.draviren.network.data.Article
import za.org.draviren.network.repository.ArticleRepository
import za.org.draviren.network.util.Resource

class ReadArticleViewModel(context: Context, private val articleRepository: ArticleRepository = ArticleRepository(context)) {

    /**
     * Each call returns a new LiveData whose block starts once it gains an active observer.
     */
    fun getArticle(articleId: Int): LiveData<Resource<Article>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))

        try {
            emit(Resource.success(articleRepository.getArticle(articleId)))
        } catch (e: Exception) {
            // Any exception becomes an error carrying no article.
            emit(Resource.error(null, "Failed to load messages. Please try again later"))
        }
    }

}

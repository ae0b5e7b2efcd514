/*
 * Wraps the repository's article fetch in a LiveData stream of Resource states. The repository
 * defaults to one built from the given context, but another one can be passed in.
 */
package za.org.draviren.ui.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import za.org.draviren.network.data.Articles
import za.org.draviren.network.repository.ArticleRepository
import za.org.draviren.network.util.Resource

class HomeViewModel(context: Context,
                    private val articleRepository: ArticleRepository = ArticleRepository(context))
    : ViewModel() {

    // Each access builds a new LiveData that loads the articles afresh
    val articles: LiveData<Resource<Articles>>
        get() = liveData(Dispatchers.IO) {
            // Loading is emitted first so that observers can show progress before the fetch on the
            // IO dispatcher finishes.
            emit(Resource.loading(data = null))
            try {
                emit(Resource.success(data = articleRepository.getArticles()))
            } catch (exception: Exception) {
                // Any exception becomes this fixed message with null data. The exception itself is
                // not passed on.
                emit(Resource.error(data = null, message = "Failed to load messages. Please try again later"))
            }
        }
}

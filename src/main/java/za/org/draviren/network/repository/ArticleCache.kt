/*
 * Keeps one shared AOCache of Articles keyed by String, which ArticleRepository reads and fills.
 */
package za.org.draviren.network.repository

import za.org.draviren.network.cache.AOCache
import za.org.draviren.network.data.Articles

class ArticleCache: AOCache<String, Articles>() {
    companion object {
        val INSTANCE: ArticleCache = ArticleCache()
    }
}

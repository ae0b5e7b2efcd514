/*
 * Passes each prayer request to an ArticleService and unwraps the list field of the response, so
 * callers get plain lists or a single Prayer. Nothing here is cached, unlike the article list.
 */
package za.org.draviren.network.repository

import android.content.Context
import za.org.draviren.network.api.ArticleApi
import za.org.draviren.network.api.ArticleService
import za.org.draviren.network.data.Prayer
import za.org.draviren.network.data.PrayerCategory
import za.org.draviren.network.data.PrayerOutline

/**
 * By default the service is built from ArticleApi with this context; another ArticleService can be
 * passed in to replace it.
 */
class PrayerRepository(val context: Context, private val service: ArticleService = ArticleApi(context).service()) {

        suspend fun getPrayerCategories(): ArrayList<PrayerCategory> = service.getPrayerCategories().categories

        suspend fun getPrayersByCategory(categoryId: Int): ArrayList<PrayerOutline> = service.getPrayersByCategory(categoryId).content

        suspend fun getPrayerById(prayerId: Int): Prayer = service.getPrayerById(prayerId)

        /**
         * A null title is passed to the service unchanged.
         */
        suspend fun getPrayersBySearch(title: String?): ArrayList<PrayerOutline> = service.getPrayersBySearch(title).prayers
}

/*
 * Builds a Retrofit client for the broadcast API. Its HTTP layer presents a client certificate
 * from a bundled PKCS12 store and checks servers against that same store, and it adds an API key
 * header to every request. The client is built when the object is constructed, and service()
 * returns ArticleService implementations backed by it.
 */
package za.org.draviren.network.api

import android.content.Context
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import za.org.draviren.R

class ArticleApi(val context: Context) {
    /**
     * Runs at construction, so a failure to load the keystore throws from the constructor.
     * Relative paths resolve against BASE_URL, so "articles/{id}" with id 5 becomes BASE_URL
     * followed by articles/5.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(addHttpClient())
        .build()

    /**
     * Each call creates a new proxy, but all of them share the one OkHttpClient.
     */
    fun service(): ArticleService {
        return retrofit.create(ArticleService::class.java)
    }

    @Suppress("DEPRECATION")
    private fun addHttpClient(): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(requestInterceptor())

        // This one store supplies both the client key for mutual TLS and the certificates to
        // trust.
        val stream = context.resources.openRawResource(R.raw.alpha_omega)
        val keyStore = KeyStore.getInstance("PKCS12")
        val keyStorePassword = "KEYSTORE_PASSWORD".toCharArray()
        keyStore.load(stream, keyStorePassword)
        stream.close()

        val keyManagerFactory = KeyManagerFactory.getInstance("X509")
        val keyManagerPassword = "KEYSTORE_PASSWORD".toCharArray()
        keyManagerFactory.init(keyStore, keyManagerPassword)

        val trustManager = getTrustManager(keyStore)
        val socketFactory = getSSLContext(keyManagerFactory, trustManager).socketFactory

        return builder.sslSocketFactory(socketFactory, trustManager).build()
    }

    private fun getSSLContext(keyManagerFactory: KeyManagerFactory, trustManager: X509TrustManager?): SSLContext {
        val sslContext = SSLContext.getInstance("TLS")
        // Passing the keystore's key managers lets the client answer a server's certificate
        // request.
        sslContext.init(keyManagerFactory.keyManagers, arrayOf(trustManager), SecureRandom())
        return sslContext
    }

    private fun getTrustManager(keyStore: KeyStore): X509TrustManager? {
        val trustFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

        // The factory is given this store and not the system default, so server certificates are
        // checked only against certificates held in it.
        trustFactory.init(keyStore)
        val trustManagers = trustFactory.trustManagers

        return if (trustManagers.size != 1 && trustManagers[0] !is X509TrustManager) {
            null
        } else {
            trustManagers[0] as X509TrustManager
        }
    }

    private fun requestInterceptor(): Interceptor {
        // header() replaces any x-api-key already set, so each request carries exactly one.
        return Interceptor {
            val draviRenAuth = "x-api-key"
            val request = it.request()
                .newBuilder()
                .header(draviRenAuth, API_KEY)
            return@Interceptor it.proceed(request.build())
        }
    }

    private companion object {
        const val BASE_URL = "https://api.broadcast.example:8443/api/"
        const val API_KEY = "YOUR_API_KEY"
    }
}

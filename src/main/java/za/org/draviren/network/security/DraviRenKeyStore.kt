/*
 * On construction, opens the raw resource alpha_omega as a stream and gets an empty PKCS12
 * KeyStore, which must still be loaded before use.
 */
package za.org.draviren.network.security

import android.content.Context
import java.io.InputStream
import java.security.KeyStore
import za.org.draviren.R

class DraviRenKeyStore(val context: Context) {

    /**
     * The stream opens when the object is created and stays open until a caller closes it.
     */
    val caFile: InputStream = context.resources.openRawResource(R.raw.alpha_omega)

    val keyStore: KeyStore = KeyStore.getInstance("PKCS12")

}

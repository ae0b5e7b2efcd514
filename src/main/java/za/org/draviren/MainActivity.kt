/*
 * Sets up the app's one activity. It forces the light theme, inflates the layout and binds the
 * bottom navigation bar to the navigation host, so tapping a tab switches destination. It then
 * hands itself to FirebaseApi to save the messaging key.
 */
package za.org.draviren

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import za.org.draviren.firebase.FirebaseApi

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity starts in light mode whatever the system dark
        // setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        title = "Latest Broadcasts"
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)

        navView.setupWithNavController(navController)
        FirebaseApi.saveFirebaseKey(this)
    }

}

/*
 * Hosts the Compose UI inside a MaterialTheme and switches into picture-in-picture when the user
 * leaves the app while the player has set isPipEnabled to true.
 */
package com.dorbevia.mobile

import android.app.PictureInPictureParams
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.ViewModelLazy
import com.dorbevia.mobile.ui.viewmodel.MainViewModel

class MainActivity : ComponentActivity() {

    /**
     * Built lazily on first access from the given store, factory and extras, not during
     * construction.
     */
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        MainActivityViewModelStore(this),
        MainActivityViewModelFactory(this),
        MainActivityViewModelExtras(null, this)
    )

    // Set by the player while it is shown.
    var isPipEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { MainActivityContent(this)() } }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // onUserLeaveHint runs when the user leaves by choice, such as pressing Home, so PiP
        // starts only then and only while the flag is true.
        if (isPipEnabled) enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }
}

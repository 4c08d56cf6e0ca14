/*
 * Builds the activity's top-level Compose UI: a splash first, then either an update screen or a
 * scaffold with bottom bar and main content. A player is laid over all of it while playerUrl holds
 * a value. State lives in four remembered holders, which are handed to the version effect and the
 * helper callbacks.
 */
package com.dorbevia.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dorbevia.mobile.ui.components.AnimatedSplashScreen
import com.dorbevia.mobile.ui.screens.PlayerScreen
import com.dorbevia.mobile.ui.screens.UpdateScreen

class MainActivityContent(
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke() {
        // Kept with remember, so these values survive recomposition but reset when this content
        // leaves composition or the activity is recreated.
        val showSplash = remember { mutableStateOf(true) }
        val playerUrl = remember { mutableStateOf<String?>(null) }
        
        // Passed with isDismissed to latestVersionEffect; once the splash is gone and this is
        // true, UpdateScreen replaces the whole main UI.
        val hasUpdate = remember { mutableStateOf(false) }
        val isDismissed = remember { mutableStateOf(false) }

        // Keyed on Unit, so the effect starts once on entering composition and is disposed only on
        // leaving, not on recomposition.
        DisposableEffect(Unit, latestVersionEffect(hasUpdate, isDismissed))

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The splash is skipped once isDismissed is set
            if (!isDismissed.value && showSplash.value) {
                // Branch order sets precedence: with showSplash true and isDismissed false, the
                // splash shows even if hasUpdate is already true.
                AnimatedSplashScreen(
                    onFinished = onSplashFinished(showSplash)
                )
            } else if (hasUpdate.value) {
                UpdateScreen()
            } else {
                // Created inside this branch, so the back stack is dropped whenever another branch
                // takes over, and starts fresh on return.
                val navController: NavHostController = rememberNavController()

                Scaffold(
                    bottomBar = { bottomBarContent(navController) }
                ) { paddingValues: PaddingValues ->
                    mainContent(navController, playerUrl, paddingValues)
                }
            }

            // Drawn after the branches in the Box, so the player sits above whichever branch is
            // showing.
            playerUrl.value?.let { url ->
                PlayerScreen(
                    channelId = url,
                    onClose = onPlayerDismissed(playerUrl),
                    setPipMode = onPipModeChange(activity)
                )
            }
        }
    }
}

/*
 * Checks the app's start. The NaijaStreams splash must come before the home screen and its bottom
 * bar. The update screen must appear only when the Realtime Database's latest_version_code is
 * above the build's version code.
 */
package com.dorbevia.mobile

import androidx.compose.ui.test.onNodeWithText
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun splashThenMainScreenWithBottomBar() {
        // Stopping the Compose clock holds the splash on screen while its title is checked.
        app.mainClock.autoAdvance = false
        app.onNodeWithText("NaijaStreams").assertExists()
        app.mainClock.autoAdvance = true
        waitForHome()
        listOf("Home", "Categories", "Account").forEach { app.onNodeWithText(it).assertExists() }
        app.onNodeWithText("NaijaStreams").assertDoesNotExist()
    }

    @Test
    fun onlyAHigherPublishedVersionShowsTheUpdateScreen() {
        val latest = FirebaseDatabase.getInstance().getReference("latest_version_code")
        waitForHome()
        try {
            latest.setValue(BuildConfig.VERSION_CODE)
            app.waitForIdle()
            app.onNodeWithText("Update Available").assertDoesNotExist()

            // A value one above the build's version code is enough to show the update screen,
            // which replaces Home.
            latest.setValue(BuildConfig.VERSION_CODE + 1)
            waitFor("Update Available")
            app.onNodeWithText("Home").assertDoesNotExist()
            click("Update Now")
            assertEquals("market://details?id=com.dorbevia.mobile", shadowOf(app.activity).nextStartedActivity.dataString)
        } finally {
            latest.setValue(BuildConfig.VERSION_CODE)
        }
    }
}

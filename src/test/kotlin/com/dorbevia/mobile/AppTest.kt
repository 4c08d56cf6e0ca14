/*
 * Base class for the Robolectric UI tests. It launches MainActivity in a tall 400x1400dp
 * configuration and provides helpers to wait for text, click by text and find the ExoPlayer in the
 * view tree. StubServer starts once per test class. After each test, the user is signed out and
 * any cast session is ended, so no state carries into the next test.
 */
package com.dorbevia.mobile

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

// Runs the app from MainActivity against the stand-ins in stubs/.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
abstract class AppTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @After
    fun resetStandIns() {
        FirebaseAuth.getInstance().signOut()
        CastContext.getSharedInstance(app.activity).sessionManager.endCurrentSession(false)
    }

    // Advances the screen's clock and Android's together, so network replies and the player go on.
    fun waitUntil(condition: () -> Boolean) {
        // At most 300 rounds of 250ms allow about 75 seconds of virtual time before failing. The
        // 30ms real sleep gives background threads time to deliver.
        repeat(300) {
            if (condition()) return
            app.mainClock.advanceTimeBy(250)
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
        throw AssertionError("condition not met")
    }

    fun waitFor(text: String) = waitUntil { app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    fun waitForHome() = waitFor("Recommended For You")

    /**
     * onFirst clicks the first match in the tree when a text appears more than once.
     */
    fun click(text: String) = app.onAllNodesWithText(text).onFirst().performClick()

    /**
     * The space after the id stops a longer channel id that starts with the same text from
     * matching.
     */
    fun waitForPlayerOf(channelId: String) = waitUntil { server.playlistRequests.any { it.startsWith("/hls/master.m3u8?channel=$channelId ") } }

    /**
     * Walks the view tree depth first from the decor view and returns the first PlayerView's
     * player, or null when there is none.
     */
    fun player(view: View = app.activity.window.decorView): ExoPlayer? = (view as? PlayerView)?.player as ExoPlayer?
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { player(group.getChildAt(it)) } }

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            server = StubServer.start()
            // @BeforeClass runs before the rule launches the activity, so the seed path is set
            // before the app starts.
            System.setProperty("firebase.database.seed", "stubs/database-seed.json")
        }
    }
}

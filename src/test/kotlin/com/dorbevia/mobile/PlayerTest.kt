package com.dorbevia.mobile

import android.content.pm.ActivityInfo
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.test.platform.app.InstrumentationRegistry
import com.dorbevia.mobile.data.FirestoreUser
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

class PlayerTest : AppTest() {
    // Media3 keeps the decoders it has looked up across tests; each test starts from the device's.
    @Before
    fun forgetDecoders() = MediaCodecUtil.clearDecoderInfoCache()

    // The host device gets an H.264 decoder, so the stand-in playlist's video levels are playable.
    private fun addVideoDecoder() {
        // Media3 checks a stream's codec against a decoder's profile and level list, so this
        // single Main 5.1 entry decides which H.264 variants count as playable.
        val level = CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileMain; level = CodecProfileLevel.AVCLevel51 }
        // setIsEncoder(false) matters because Media3 looks only at decoders. The name itself is
        // arbitrary.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder").setIsEncoder(false).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(MimeTypes.VIDEO_H264, 1920, 1080))
                    .setProfileLevels(arrayOf(level))
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
            ).build()
        )
    }

    private fun openAndPlay(name: String) {
        waitForHome()
        click(name)
        // Playing is checked on the player itself. Pause appears once the controls reflect that
        // state.
        waitUntil { player()?.isPlaying == true }
        waitFor("Pause")
    }

    /**
     * Status bar visibility is read from the root insets of the decor view. The !! fails the test
     * if the view has no insets, as happens when it is not attached.
     */
    private fun statusBarsShown() = ViewCompat.getRootWindowInsets(app.activity.window.decorView)!!.isVisible(WindowInsetsCompat.Type.statusBars())

    /**
     * Back goes through the activity's OnBackPressedDispatcher on the UI thread. This way the
     * app's own back callbacks decide what closes, as they would for a system back.
     */
    private fun back() = app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun playsTheChannelsStreamThroughTheRelayAsHls() {
        openAndPlay("Lagos News")
        val item = player()!!.currentMediaItem!!.localConfiguration!!
        // The relay receives the upstream playlist URL, encoded once, as its url parameter. The
        // channel's referrer and user agent follow as further query parameters.
        val upstream = URLEncoder.encode("${server.baseUrl}/hls/master.m3u8?channel=LagosNews.ng", "UTF-8")
        assertEquals("${server.baseUrl}/relay?url=$upstream&referrer=https%3A%2F%2Freferrer.example%2F&userAgent=StubAgent%2F1.0", item.uri.toString())
        assertEquals(MimeTypes.APPLICATION_M3U8, item.mimeType)
        // The server records the request as the upstream side received it. This shows that the
        // relay forwarded the Referer and User-Agent headers as well as the path and query.
        assertTrue(server.playlistRequests.contains("/hls/master.m3u8?channel=LagosNews.ng https://referrer.example/ StubAgent/1.0"))
    }

    @Test
    fun channelWithoutStreamIsUnavailable() {
        waitForHome()
        click("Offline TV")
        waitFor("Stream Unavailable")
    }

    @Test
    fun controlsAndBackGoToSettingsFirstThenThePlayer() {
        openAndPlay("Lagos News")
        val player = player()!!
        // Each control's label flips to its opposite, and the player is checked directly: pausing
        // clears playWhenReady and muting sets the volume to 0.
        click("Pause")
        waitFor("Play")
        assertFalse(player.playWhenReady)
        click("Mute")
        waitFor("Unmute")
        assertEquals(0f, player.volume)
        click("Fullscreen")
        waitFor("Exit Fullscreen")
        // Fullscreen locks the screen to landscape and hides the status bars.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.requestedOrientation)
        assertFalse(statusBarsShown())
        click("Quality")
        waitFor("✓ Auto")
        // The first back closes only the quality menu, so the player must still exist afterwards.
        back()
        waitUntil { app.onAllNodesWithText("✓ Auto").fetchSemanticsNodes().isEmpty() }
        assertTrue(player() != null)
        // The second back closes the player and undoes fullscreen. The orientation returns to
        // unspecified and the status bars come back.
        back()
        waitUntil { player() == null }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, app.activity.requestedOrientation)
        assertTrue(statusBarsShown())
        openAndPlay("Lagos News")
        // Close is a separate way out, and it also leaves player() null.
        click("Close")
        waitUntil { player() == null }
    }

    @Test
    fun qualityMenuListsTheLevelsAndCapsTheVideoHeight() {
        addVideoDecoder()
        waitForHome()
        click("Lagos News")
        // The stand-in's segments can't be fetched, so playback stops with the levels known.
        waitFor("Quality")
        click("Quality")
        listOf("✓ Auto", "360p", "720p").forEach { waitFor(it) }
        click("720p")
        // Choosing 720p caps maxVideoHeight. Choosing Auto restores Int.MAX_VALUE, which is
        // Media3's value for no limit.
        waitUntil { player()!!.trackSelectionParameters.maxVideoHeight == 720 }
        click("Quality")
        waitFor("✓ 720p")
        click("Auto")
        waitUntil { player()!!.trackSelectionParameters.maxVideoHeight == Int.MAX_VALUE }
    }

    @Test
    fun castingSendsTheRelayUrlToTheDeviceAndStopsLocalPlayback() {
        openAndPlay("Lagos News")
        app.onNodeWithText("Cast").assertDoesNotExist()
        val player = player()!!
        val castContext = CastContext.getSharedInstance(app.activity)
        // Connecting fires the CONNECTED state change. The app is expected to respond by loading
        // the stream on the session's remote client.
        castContext.connectSimulatedDevice()
        waitFor("Casting to your TV")
        val loaded = castContext.sessionManager.currentCastSession!!.remoteMediaClient.loaded
        waitUntil { loaded.isNotEmpty() }
        // The cast device must receive the same relay URL the local player used, with the channel
        // name as title. Local playback must then drop to idle.
        assertEquals(player.currentMediaItem!!.localConfiguration!!.uri.toString(), loaded.last().contentId)
        assertEquals("Lagos News", loaded.last().metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun pictureInPictureOnlyWhileThePlayerIsShown() {
        // callActivityOnUserLeaving runs the activity's onUserLeaveHint, as pressing home would.
        // That is the moment when the app may enter picture-in-picture.
        val leave = { InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(app.activity) }
        openAndPlay("Lagos News")
        click("Close")
        waitUntil { player() == null }
        // With the player closed, leaving the app must not enter picture-in-picture. It must do so
        // again once a channel is playing.
        leave()
        assertFalse(app.activity.isInPictureInPictureMode)
        click("Lagos News")
        waitUntil { player() != null }
        leave()
        assertTrue(app.activity.isInPictureInPictureMode)
    }

    @Test
    fun continueWatchingPutsTheLatestFirstAndKeepsFifteen() {
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("watcher@example.com", "secret1").result.user!!
        waitForHome()
        val playable = app.activity.viewModel.playableChannels.value.map { it.id }
        // The stored history is every playable channel except Lagos News. Opening Lagos News
        // therefore adds a new entry rather than moving an existing one.
        val stored = playable - "LagosNews.ng"
        FirebaseFirestore.getInstance().collection("users").document(user.uid)
            .set(FirestoreUser(user.uid, "watcher@example.com", history = stored))
        // Signing in again after the document is written fires the auth listeners once more, so
        // the app picks up the stored history.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("watcher@example.com", "secret1")
        waitFor("Continue Watching")
        val history = { app.activity.viewModel.continueWatching.value.map { it.id } }
        waitUntil { history() == stored }

        click("Lagos News")
        waitUntil { history().first() == "LagosNews.ng" }
        back()
        click("Coast News")
        waitUntil { history().first() == "CoastNews.ng" }
        // For example, suppose the history stores fifteen ids s1 to s15, with CoastNews among the
        // first fourteen. Opening Lagos News puts it first and drops s15. Opening Coast News then
        // moves it to the front without another drop. The result is CoastNews, LagosNews, then the
        // other thirteen ids in their old order.
        val expected = listOf("CoastNews.ng", "LagosNews.ng") + (stored.dropLast(1) - "CoastNews.ng")
        assertEquals(expected, history())
        // The same list must reach the user's Firestore document, so the app has to write the
        // history back rather than only keep it in memory.
        assertEquals(expected, FirebaseFirestore.getInstance().collection("users").document(user.uid).get().result.toObject(FirestoreUser::class.java)!!.history)
    }
}

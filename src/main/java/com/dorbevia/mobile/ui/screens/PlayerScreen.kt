/*
 * Plays one channel's live HLS stream, either locally through an ExoPlayer or on a connected Cast
 * device, and draws the controls, loading and error states over it. The channel and its stream are
 * looked up from the view model's flows. The stream URL, referrer and user agent are packed as
 * query parameters onto a relay URL, and playback reloads whenever the stream, the cast connection
 * or the loading flag changes. Player and cast listeners write into Compose state, and that state
 * decides what the Box shows. Effects tied to entering and leaving composition handle
 * keep-screen-on and PiP, restore orientation and system bars, and release the player.
 */
package com.dorbevia.mobile.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.images.WebImage
import com.dorbevia.mobile.ui.components.NaijaStreamsLogoIcon
import com.dorbevia.mobile.ui.components.PlayerControls
import com.dorbevia.mobile.ui.components.PlayerSettingsMenu
import com.dorbevia.mobile.ui.components.TVStreamPreloader
import com.dorbevia.mobile.ui.viewmodel.MainViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.delay

@OptIn(UnstableApi::class)
@Composable
fun PlayerScreen(
    channelId: String,
    onClose: () -> Unit,
    setPipMode: (Boolean) -> Unit,
    viewModel: MainViewModel = viewModel()
) {

    // Collected as state so that recomposition, and the playback effect keyed on both values,
    // rerun when the view model emits.
    val streams by viewModel.streams.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    val context = LocalContext.current
    val playableChannels = viewModel.playableChannels
    // Null while no channel has this id; every use below falls back to a default name or skips the
    // logo.
    val channel by remember(channelId, playableChannels) {
        derivedStateOf { viewModel.playableChannels.value.firstOrNull { it.id == channelId } }
    }

    // Remembered without keys, so recompositions and stream changes reuse one player and only swap
    // its media item; it is released in the listener effect's onDispose.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }

    // Error state specific to player
    var streamError by remember { mutableStateOf<String?>(null) }

    var showControls by remember { mutableStateOf(true) }
    var showSettings by remember { mutableStateOf(false) }
    var isBuffering by remember { mutableStateOf(true) }
    var showProgressIndicator by remember { mutableStateOf(false) }
    // Initial values are read from the player once, and the player listener keeps them in sync
    // after that.
    var isPlaying by remember { mutableStateOf(exoPlayer.isPlaying) }
    var isMuted by remember { mutableStateOf(exoPlayer.volume == 0f) }
    // Pairs of a running index and a "<height>p" label, filled in by onTracksChanged.
    var qualityLevels by remember { mutableStateOf<List<Pair<Int, String>>>(emptyList()) }
    var selectedQuality by remember { mutableStateOf(-1) }
    var isFullscreen by remember { mutableStateOf(false) }

    // Match stream by channel id
    val stream = remember(streams, channelId) {
        // Null until streams load or when none matches; once loading has finished, a null here
        // leads to the error message in the playback effect.
        streams.find { it.channel == channelId }
    }

    // A context that is not an Activity leaves these null, and every window and orientation step
    // is then skipped.
    val activity = context as? Activity
    val window = activity?.window

    val castContext = CastContext.getSharedInstance(LocalContext.current)

    // Keep screen on
    DisposableEffect(Unit) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    var castState by remember { mutableStateOf(castContext.castState) }
    // Only CONNECTED counts as casting, but the cast button shows in every state except
    // NO_DEVICES_AVAILABLE, for example while devices are available but none is connected.
    val isCasting = castState == CastState.CONNECTED
    val showCastButton = castState != CastState.NO_DEVICES_AVAILABLE

    // Track cast state
    DisposableEffect(castContext) {
        // Writing castState recomposes the screen and restarts the playback effect, because
        // isCasting is one of its keys; connecting moves playback to the device and disconnecting
        // plays locally again.
        val listener = CastStateListener { state ->
            castState = state
        }

        castContext.addCastStateListener(listener)
        onDispose {
            castContext.removeCastStateListener(listener)
        }
    }
    // Stops only the remote media and leaves the session open, so the casting view stays until the
    // listener reports a new cast state.
    val handleCastClick = {
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.stop()
    }

    // PiP & orientation
    DisposableEffect(Unit) {
        // PiP stays enabled for as long as this screen is in composition.
        setPipMode(true)
        onDispose {
            setPipMode(false)
            // Resets orientation and system bars because the fullscreen toggle may have locked
            // landscape and hidden them.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            window?.let { WindowCompat.getInsetsController(it, it.decorView).show(WindowInsetsCompat.Type.systemBars()) }
        }
    }

    // Reruns on each fullscreen change; while hidden, the bars can be brought back briefly with a
    // swipe.
    LaunchedEffect(isFullscreen, window) {
        if (window != null) {
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            if (isFullscreen) {
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
                insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                insetsController.show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    // Entering fullscreen locks landscape and leaving it unlocks the orientation; the bar changes
    // follow through the effect above.
    val onFullscreenToggle = {
        isFullscreen = !isFullscreen
        activity?.requestedOrientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    BackHandler {
        // Back closes an open settings menu first and only leaves the screen when none is open.
        if (showSettings) showSettings = false else onClose()
    }

    // Auto-hide controls
    LaunchedEffect(showControls, isPlaying) {
        // Any change to either key cancels the pending delay, so a tap or a pause restarts the
        // 5000 ms timer, and controls stay up while paused.
        if (showControls && isPlaying) {
            delay(5000)
            showControls = false
        }
    }

    // Relay base URL comes from a JVM system property with a fixed default.
    val proxyUrl = System.getProperty("dorbevia.relay.url", "https://relay.example/stream")

    // ---- Proxy setup and play ----
    LaunchedEffect(stream, isCasting, isLoading) {
        val currentStream = stream
        // Only the URL is checked. While loading is still true and no stream has been found,
        // nothing happens, and the loading view stays up.
        if (currentStream?.url != null) {
            streamError = null
            viewModel.updateHistory(channelId)
            // Each value is form-encoded in UTF-8 so that its own '?', '&' and '=' stay inside one
            // parameter, e.g. "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2" and a space becomes '+'; a
            // missing referrer or user agent is sent as an empty parameter.
            val encodedUrl = URLEncoder.encode(currentStream.url, StandardCharsets.UTF_8.toString())
            val encodedReferer = URLEncoder.encode(currentStream.referrer ?: "", StandardCharsets.UTF_8.toString())
            val encodedUserAgent = URLEncoder.encode(currentStream.userAgent ?: "", StandardCharsets.UTF_8.toString())

            // The relay receives the encoded URL, referrer and user agent as its url, referrer and
            // userAgent parameters.
            val proxyUrlWithParams = "$proxyUrl?url=$encodedUrl&referrer=$encodedReferer&userAgent=$encodedUserAgent"

            // Cast branch: title and logo are added when known, the item is marked live HLS and
            // autoplays, and the local player is stopped.
            if (isCasting) {
                // Send stream to the cast device
                val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                    channel?.name?.let { putString(MediaMetadata.KEY_TITLE, it) }
                    channel?.logo?.let { addImage(WebImage(Uri.parse(it))) }
                }
                val mediaInfo = MediaInfo.Builder(proxyUrlWithParams)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("application/x-mpegURL")
                    .setMetadata(mediaMetadata)
                    .build()
                val castSession = castContext.sessionManager.currentCastSession
                castSession?.remoteMediaClient?.load(mediaInfo, true)
                exoPlayer.stop()
            } else {
                // Otherwise play locally
                val mediaItem = MediaItem.Builder()
                    .setUri(proxyUrlWithParams)
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .build()
                // setMediaItem replaces any earlier item, so each rerun of this effect restarts
                // the stream from a fresh load; playWhenReady starts it once enough is buffered.
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
            }
            viewModel.updateHistory(channelId)
        } else if (!isLoading) {
            // Clearing buffering removes the loading flag; the error panel below takes priority
            // over the loading view either way.
            streamError = "Stream URL not found for this channel."
            isBuffering = false
        }
    }

    // Player event listener
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only STATE_BUFFERING counts, so idle, ready and ended all clear the flag and let
                // the controls appear.
                isBuffering = playbackState == Player.STATE_BUFFERING
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }

            override fun onTracksChanged(tracks: Tracks) {
                // Supported video formats from every group are flattened into one list with a
                // running index, e.g. groups of 3 and 2 formats give indices 0 to 4; formats of
                // equal height get equal labels.
                qualityLevels = tracks.groups
                    .filter { it.type == C.TRACK_TYPE_VIDEO && it.isSupported }
                    .flatMap { trackGroup ->
                        (0 until trackGroup.length).map { trackGroup.getTrackFormat(it) }
                    }
                    .mapIndexed { index, format -> index to "${format.height}p" }
            }

            override fun onVolumeChanged(volume: Float) {
                // Exact zero matches the mute toggle, which sets volume to 0f or 1f.
                isMuted = volume == 0f
            }
        }

        exoPlayer.addListener(listener)
        // Because the player is remembered without keys, this release happens only when the screen
        // leaves composition.
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }

    // ---- Main UI ----
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // A tap anywhere toggles the controls, with no ripple; children with their own
                // click handlers take their taps first.
                showControls = !showControls
            },
        contentAlignment = Alignment.Center
    ) {
        // While casting, the video surface is left out of composition and a text panel names the
        // channel instead.
        if (isCasting) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                NaijaStreamsLogoIcon(Modifier.size(64.dp))
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "Casting to your TV",
                    color = Color.White,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = channel?.name ?: "",
                    color = Color.Gray,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            AndroidView(
                factory = { ctx -> PlayerView(ctx).apply { player = exoPlayer; useController = false; keepScreenOn = true } },
                modifier = Modifier.fillMaxSize()
            )
        }
        // Stream error display
        if (streamError != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                NaijaStreamsLogoIcon(Modifier.size(64.dp))
                Spacer(Modifier.height(16.dp))
                Text("Stream Unavailable", color = Color.White, style = MaterialTheme.typography.headlineSmall)
                Text("This channel could not be loaded.", color = Color.Gray, textAlign = TextAlign.Center)
            }
        }
        // Main buffering indicator
        else if (isBuffering) {
            // Shows a full-size preloader with the channel name, or a plain spinner when
            // showProgressIndicator is set.
            if(!showProgressIndicator){
                TVStreamPreloader(channel?.name ?: "Loading Channel...", modifier = Modifier.fillMaxSize())
            }else{
            CircularProgressIndicator(color = Color.White)
            }
        }

        // Player Controls (only show if no error)
        if (showControls && !isBuffering && streamError == null) {
            PlayerControls(
                channelName = channel?.name ?: "Loading...",
                isPlaying = isPlaying,
                isMuted = isMuted,
                showCastButton = showCastButton,
                isCasting = isCasting,
                onPlayPause = { if (isPlaying) exoPlayer.pause() else exoPlayer.play() },
                onMuteToggle = { exoPlayer.volume = if (isMuted) 1f else 0f },
                onSettingsClick = { showSettings = true },
                onCastClick = { handleCastClick() },
                onClose = onClose,
                isFullscreen = isFullscreen,
                onFullscreenToggle = onFullscreenToggle
            )
        }

        // Settings Menu
        if (showSettings) {
            PlayerSettingsMenu(
                qualityLevels = qualityLevels,
                currentMaxHeight = exoPlayer.trackSelectionParameters.maxVideoHeight,
                onQualityChange = { qualityIndex ->
                    val maxHeight = if (qualityIndex == -1) {
                        // Index -1 means auto and removes the height cap; width is never capped,
                        // so only the height limits track selection.
                        Int.MAX_VALUE
                    } else {
                        val qualityStr = qualityLevels[qualityIndex].second
                        // Worked example: the label "720p" keeps only its digits, "720", and caps
                        // the video height at 720. Labels are built above as "<height>p", so the
                        // digit filter always finds a number.
                        qualityStr.filter { it.isDigit() }.toInt()
                    }

                    exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters
                        .buildUpon()
                        .setMaxVideoSize(Int.MAX_VALUE, maxHeight)
                        .build()
                },
                onDismiss = { showSettings = false }
            )
        }
    }
}

/*
 * Shared UI pieces: the logo image, a splash that fades in and then hands over, a horizontal
 * carousel of channel cards, a loading placeholder, an overlay of player controls and a quality
 * menu. Apart from the splash's animation they hold no state. Their labels come from the flags
 * passed in, and each user action goes back out through a callback, so the caller owns all player
 * and navigation state.
 */
package com.dorbevia.mobile.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorbevia.mobile.R
import com.dorbevia.mobile.data.Channel

@Composable
fun NaijaStreamsLogoIcon(modifier: Modifier = Modifier) {
    Image(painterResource(R.drawable.logo_naijastreams), contentDescription = "NaijaStreams", modifier = modifier)
}

// Fades the logo in, then hands over to the main screen.
@Composable
fun AnimatedSplashScreen(onFinished: () -> Unit) {
    // remember keeps one Animatable across recompositions; without it every frame would restart
    // the fade from 0.
    val alpha = remember { Animatable(0f) }
    // Keyed on Unit, so it runs once while the splash stays in composition. animateTo suspends for
    // the full 1200ms before onFinished is called. If the splash leaves composition sooner, the
    // coroutine is cancelled and onFinished never runs.
    LaunchedEffect(Unit) {
        alpha.animateTo(1f, tween(1200))
        onFinished()
    }
    // The alpha modifier also applies to the black background, so at 0 the whole splash,
    // background included, is transparent.
    Column(
        Modifier.fillMaxSize().background(Color.Black).alpha(alpha.value),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NaijaStreamsLogoIcon(Modifier.size(96.dp))
        Spacer(Modifier.height(16.dp))
        Text("NaijaStreams", color = Color.White, style = MaterialTheme.typography.headlineMedium)
    }
}

@Composable
fun ChannelCarousel(title: String, channels: List<Channel>, onChannelClick: (String) -> Unit) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(8.dp))
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each card is 140×90dp, and a tap reports the channel's id, not its name.
            items(channels) { channel ->
                Card(onClick = { onChannelClick(channel.id) }, modifier = Modifier.size(width = 140.dp, height = 90.dp)) {
                    Box(Modifier.fillMaxSize().padding(8.dp), contentAlignment = Alignment.Center) {
                        Text(channel.name, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}

@Composable
fun TVStreamPreloader(name: String, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        NaijaStreamsLogoIcon(Modifier.size(64.dp))
        Spacer(Modifier.height(16.dp))
        Text(name, color = Color.White, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(16.dp))
        CircularProgressIndicator(color = Color.White)
    }
}

@Composable
fun PlayerControls(
    channelName: String,
    isPlaying: Boolean,
    isMuted: Boolean,
    showCastButton: Boolean,
    isCasting: Boolean,
    onPlayPause: () -> Unit,
    onMuteToggle: () -> Unit,
    onSettingsClick: () -> Unit,
    onCastClick: () -> Unit,
    onClose: () -> Unit,
    isFullscreen: Boolean,
    onFullscreenToggle: () -> Unit
) {
    // A 40% black scrim covers the content underneath. SpaceBetween pins the title row to the top
    // and the playback row to the bottom.
    Column(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)), verticalArrangement = Arrangement.SpaceBetween) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name all the width left over, pushing the buttons to the right
            // edge.
            Text(channelName, color = Color.White, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // The cast button is left out entirely unless showCastButton is true; its label
            // follows isCasting.
            if (showCastButton) ControlButton(if (isCasting) "Stop Casting" else "Cast", onCastClick)
            ControlButton("Close", onClose)
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            ControlButton(if (isPlaying) "Pause" else "Play", onPlayPause)
            ControlButton(if (isMuted) "Unmute" else "Mute", onMuteToggle)
            ControlButton("Quality", onSettingsClick)
            ControlButton(if (isFullscreen) "Exit Fullscreen" else "Fullscreen", onFullscreenToggle)
        }
    }
}

@Composable
private fun ControlButton(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, color = Color.White) }
}

// Lists "Auto" (-1) and each quality level by its index; the current cap is marked.
@Composable
fun PlayerSettingsMenu(
    qualityLevels: List<Pair<Int, String>>,
    currentMaxHeight: Int,
    onQualityChange: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Auto is prepended, so levels [(0,"720p"), (1,"1080p")] give three rows: Auto, 720p and
    // 1080p.
    val options = listOf(-1 to "Auto") + qualityLevels
    Card {
        Column(Modifier.padding(8.dp)) {
            Text("Quality", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(8.dp))
            options.forEach { (index, label) ->
                val selected = if (index == -1) currentMaxHeight == Int.MAX_VALUE
                else label.filter { it.isDigit() }.toInt() == currentMaxHeight
                // Sends the level's index (-1 for Auto), not its height, and closes the menu right
                // after.
                TextButton(onClick = { onQualityChange(index); onDismiss() }) {
                    Text(if (selected) "✓ $label" else label)
                }
            }
        }
    }
}

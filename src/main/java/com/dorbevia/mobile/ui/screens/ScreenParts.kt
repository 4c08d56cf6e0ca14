/*
 * Small composables shared by the mobile screens: a loading placeholder for channel carousels, a
 * search result card, slot contents for search and back bars, the titled Section wrapper that the
 * legal screens feed their section lambdas into, and the update prompt. None of them holds state
 * of its own. They only use the NavController, the LocalContext or the click callback they are
 * given.
 */
package com.dorbevia.mobile.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dorbevia.mobile.BuildConfig
import com.dorbevia.mobile.data.Channel
import com.dorbevia.mobile.ui.components.NaijaStreamsLogoIcon

// A placeholder carousel: a title bar and a row of blank cards.
@Composable
fun ChannelCarouselShimmer() {
    // One modifier holds the gray rounded background, and each Box chains its own size onto it, so
    // every placeholder shares the colour and the 8dp corners.
    val placeholder = Modifier.background(Color.LightGray, RoundedCornerShape(8.dp))
    // The description sits on the Column, so each carousel adds one "Loading channels" node. Tests
    // count these nodes to detect the loading state.
    Column(Modifier.padding(16.dp).semantics { contentDescription = "Loading channels" }) {
        Box(placeholder.size(width = 120.dp, height = 16.dp))
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The number of blank cards is fixed at three and does not depend on any data.
            repeat(3) { Box(placeholder.size(width = 140.dp, height = 90.dp)) }
        }
    }
}

@Composable
fun SearchGridCard(channel: Channel, onChannelClick: (String) -> Unit) {
    // Only channel.id reaches the callback. The fixed 90dp height keeps cards in a grid the same
    // size whatever the name length.
    Card(onClick = { onChannelClick(channel.id) }, modifier = Modifier.height(90.dp)) {
        Box(Modifier.fillMaxSize().padding(8.dp), contentAlignment = Alignment.Center) {
            Text(channel.name, textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun searchTitle() = Text("Search")

@Composable
fun backNavigationIcon(navController: NavController) {
    // The Boolean that popBackStack returns is ignored.
    IconButton(onClick = { navController.popBackStack() }) { BackIcon() }
}

@Composable
fun searchPlaceholder() = Text("Search channels")

/**
 * With a null description, accessibility services skip the icon.
 */
@Composable
fun searchLeadingIcon() = Icon(Icons.Default.Search, contentDescription = null)

// A titled block of a legal screen.
@Composable
internal fun Section(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The 16dp gap separates the title from whatever comes before it in the parent Column. The
    // content lambda then runs inside its own nested Column, which supplies the ColumnScope
    // receiver it needs.
    Spacer(Modifier.height(16.dp))
    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    Column(content = content)
}

// Shown instead of the main screen when a newer version is published.
@Composable
fun UpdateScreen() {
    // The context is read during composition because the click lambda runs later, outside
    // composition, where composition locals cannot be read.
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NaijaStreamsLogoIcon(Modifier.size(96.dp))
        Spacer(Modifier.height(16.dp))
        Text("Update Available", style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(8.dp))
        Text("A newer version of the app is available. Please update to keep watching.", textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        // Builds an ACTION_VIEW intent for the store listing of this build's own application id,
        // taken from BuildConfig.
        Button(onClick = {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${BuildConfig.APPLICATION_ID}")))
        }) { Text("Update Now") }
    }
}

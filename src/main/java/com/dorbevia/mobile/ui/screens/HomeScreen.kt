/*
 * Renders the home feed: a top bar with a search action over a scrolling column of channel
 * carousels, all fed by state flows from a view model. While loading, placeholder rows stand in.
 * After loading, the recommended and continue-watching rows appear only when they have channels,
 * followed by one row per category. Channel taps go to the caller's callback; search goes through
 * the nav controller.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorbevia.mobile.ui.components.ChannelCarousel
import com.dorbevia.mobile.ui.viewmodel.MainViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavController, onChannelClick: (String) -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so this screen
    // shares state with any other composable in that owner.
    val viewModel: MainViewModel = viewModel()
    // Each collected flow triggers recomposition whenever it emits a new value.
    val channels by viewModel.playableChannels.collectAsState()
    val categories by viewModel.populatedCategories.collectAsState()
    val recommendedChannels by viewModel.recommendedChannels.collectAsState()
    val continueWatching by viewModel.continueWatching.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("DorbeVia", color = Color(0xFF107C10)) },
                actions = {
                    IconButton(onClick = { navController.navigate("search") }) {
                        Icon(Icons.Default.Search, contentDescription = "Search")
                    }
                }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {
            if (isLoading) {
                // Three shimmer rows are shown no matter how many categories will load.
                items(3) { ChannelCarouselShimmer() }
            } else {
                if (recommendedChannels.isNotEmpty()) {
                    item { ChannelCarousel(title = "Recommended For You", channels = recommendedChannels, onChannelClick = onChannelClick) }
                }
                if (continueWatching.isNotEmpty()) {
                    item { ChannelCarousel(title = "Continue Watching", channels = continueWatching, onChannelClick = onChannelClick) }
                }
                // Every category takes a lazy item slot, even one that ends up drawing nothing.
                items(categories.size) { index ->
                    val category = categories[index]
                    // Filtering reruns whenever this item recomposes; a channel listing ids a and
                    // b appears in both category rows.
                    val categoryChannels = channels.filter { it.categories.contains(category.id) }
                    if (categoryChannels.isNotEmpty()) {
                        ChannelCarousel(title = category.name, channels = categoryChannels, onChannelClick = onChannelClick)
                    }
                }
            }
        }
    }
}

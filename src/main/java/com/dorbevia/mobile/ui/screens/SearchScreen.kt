/*
 * Shows a search screen that filters the view model's playable channels by name as the user types.
 * Keystrokes update query at once, while a keyed effect copies it into debounced after a 300 ms
 * pause, and only debounced decides what is shown. A blank debounced value shows trending chips
 * that fill in the query. Otherwise the screen shows a spinner while channels is empty, a
 * no-results message, or a grid of matching cards whose clicks go to onChannelClick.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorbevia.mobile.ui.viewmodel.MainViewModel
import kotlinx.coroutines.delay

/**
 * Fixed labels; tapping one sets query, so it passes through the same debounce as typed text.
 */
private val trendingList = listOf("Movies", "News", "Music", "Sports", "Lifestyle")

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun SearchScreen(navController: NavController, onChannelClick: (String) -> Unit) {
    val vm: MainViewModel = viewModel()
    var query by remember { mutableStateOf("") }
    // Lags behind query: LaunchedEffect(query) restarts on each change and cancels the pending
    // delay, so only a value left unchanged for 300 ms lands here. Typing "new" quickly gives one
    // update here, not three.
    var debounced by remember { mutableStateOf("") }
    val channels by vm.playableChannels.collectAsState()
    val focus = remember { FocusRequester() }

    // Debounce the query before it is used for filtering
    LaunchedEffect(query) { delay(300); debounced = query }
    // Keyed on Unit, so focus is requested once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { focus.requestFocus() }

    Scaffold(topBar = { TopAppBar(title = { searchTitle() }, navigationIcon = { backNavigationIcon(navController) }) }) {
        p ->
        Column(Modifier.padding(p).padding(horizontal = 16.dp)) {
            TextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().focusRequester(focus),
                placeholder = { searchPlaceholder() },
                leadingIcon = { searchLeadingIcon() },
                singleLine = true
            )
            Spacer(Modifier.height(16.dp))
            // isBlank treats whitespace-only input like empty input, so a query of "  " still
            // shows the trending chips.
            if (debounced.isBlank()) {
                Text("Trending Searches", style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(8.dp))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                    trendingList.forEach { t -> SuggestionChip(onClick = { query = t }, label = { Text(t) }) }
                }
            } else {
                // An empty channel list is treated as still loading, so a spinner shows instead of
                // "No results"; if the source really has no channels, the spinner stays.
                if (channels.isEmpty()) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                else {
                    // Case-insensitive substring match, so "mus" matches "Music TV"; it is
                    // recomputed on every recomposition.
                    val filtered = channels.filter { it.name.contains(debounced, ignoreCase = true) }
                    if (filtered.isEmpty()) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No results found for \"$debounced\"") }
                    else LazyVerticalGrid(
                        columns = GridCells.Adaptive(120.dp),
                        contentPadding = PaddingValues(vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The grid uses adaptive columns of at least 120 dp. A 328 dp wide area
                        // gives (328+8)/(120+8) = 2 columns.
                        items(filtered) { ch -> SearchGridCard(ch, onChannelClick) }
                    }
                }
            }
        }
    }
}

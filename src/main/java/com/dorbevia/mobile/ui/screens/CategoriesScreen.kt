/*
 * Two screens over the shared MainViewModel. CategoriesScreen lists the categories, and a tap
 * navigates to "category/<id>". CategoryDetailScreen asks the view model to load that id's
 * channels, then shows a spinner or a grid depending on the loading flow. Results arrive only
 * through the collected flows, never as return values, so the detail screen depends on the view
 * model updating selectedCategoryChannels and isCategoryDetailLoading.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dorbevia.mobile.ui.viewmodel.MainViewModel
import androidx.compose.foundation.lazy.grid.items as gridItems

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoriesScreen(navController: NavController) {
    val viewModel: MainViewModel = viewModel()
    val categories by viewModel.categories.collectAsState()

    Scaffold(topBar = { TopAppBar(title = { Text("Categories") }) }) { innerPadding ->
        LazyColumn(Modifier.fillMaxSize().padding(innerPadding)) {
            // The id is put into the route unescaped and read back as the {id} argument in
            // mainContent.
            items(categories) { category ->
                ListItem(
                    headlineContent = { Text(category.name) },
                    modifier = Modifier.clickable { navController.navigate("category/${category.id}") }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryDetailScreen(categoryId: String, navController: NavController, onChannelClick: (String) -> Unit) {
    val viewModel: MainViewModel = viewModel()
    val categories by viewModel.categories.collectAsState()
    val channels by viewModel.selectedCategoryChannels.collectAsState()
    val isLoading by viewModel.isCategoryDetailLoading.collectAsState()

    // Keyed on categoryId, so the load runs when the screen first appears and again only if the id
    // changes, not on every recomposition.
    LaunchedEffect(categoryId) { viewModel.loadChannelsForCategory(categoryId) }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(categories.firstOrNull { it.id == categoryId }?.name ?: "") },
            navigationIcon = { backNavigationIcon(navController) }
        )
    }) { innerPadding ->
        if (isLoading) {
            Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(120.dp),
                modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp),
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each channel becomes one SearchGridCard, which gets the same onChannelClick the
                // NavHost passed in.
                gridItems(channels) { channel -> SearchGridCard(channel, onChannelClick) }
            }
        }
    }
}

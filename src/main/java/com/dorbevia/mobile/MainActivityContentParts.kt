/*
 * Supplies the parts of the main content. A disposable effect watches one Realtime Database value
 * and flags when a newer version code is published. Small factories return callbacks that write
 * the caller's MutableState or the activity's PiP flag. A bottom bar switches between the
 * top-level routes. The NavHost sends each channel tap into playerUrl and wraps every destination
 * so that viewModel() inside it resolves against the one owner captured above the NavHost.
 */
package com.dorbevia.mobile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dorbevia.mobile.ui.screens.AccountScreen
import com.dorbevia.mobile.ui.screens.CategoriesScreen
import com.dorbevia.mobile.ui.screens.CategoryDetailScreen
import com.dorbevia.mobile.ui.screens.HomeScreen
import com.dorbevia.mobile.ui.screens.PrivacyPolicyScreen
import com.dorbevia.mobile.ui.screens.SearchScreen
import com.dorbevia.mobile.ui.screens.TermsScreen
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

// Listens for the published latest version code while the content is shown.
fun latestVersionEffect(
    hasUpdate: MutableState<Boolean>,
    isDismissed: MutableState<Boolean>
): DisposableEffectScope.() -> DisposableEffectResult = {
    val reference = FirebaseDatabase.getInstance().getReference("latest_version_code")
    val listener = object : ValueEventListener {
        // Runs once when the listener attaches and again on every change. A missing or non-numeric
        // value gives null and leaves both states untouched; for example, a latest value of 42
        // with VERSION_CODE 41 sets both to true.
        override fun onDataChange(snapshot: DataSnapshot) {
            val latest = snapshot.getValue(Long::class.java) ?: return
            if (latest > BuildConfig.VERSION_CODE) {
                hasUpdate.value = true
                isDismissed.value = true
            }
        }

        // Errors are ignored, so both flags keep whatever values they already had.
        override fun onCancelled(error: DatabaseError) {}
    }
    reference.addValueEventListener(listener)
    onDispose { reference.removeEventListener(listener) }
}

/**
 * Factories like these return plain lambdas so that callers can hand them on as event callbacks.
 */
fun onSplashFinished(showSplash: MutableState<Boolean>): () -> Unit = { showSplash.value = false }

fun onPlayerDismissed(playerUrl: MutableState<String?>): () -> Unit = { playerUrl.value = null }

/**
 * MainActivity.onUserLeaveHint reads this flag to decide whether to enter PiP.
 */
fun onPipModeChange(activity: MainActivity): (Boolean) -> Unit = { activity.isPipEnabled = it }

/**
 * Each route must match one registered in mainContent. Otherwise the item is never shown as
 * selected, and navigate throws for a route the graph does not know.
 */
private val bottomItems = listOf(
    Triple("home", "Home", Icons.Default.Home),
    Triple("categories", "Categories", Icons.AutoMirrored.Filled.List),
    Triple("account", "Account", Icons.Default.AccountCircle)
)

@Composable
fun bottomBarContent(navController: NavHostController) {
    // Observed as state, so the bar recomposes whenever the destination changes. It is null before
    // the graph has an entry, and then no item is selected.
    val entry by navController.currentBackStackEntryAsState()
    NavigationBar {
        bottomItems.forEach { (route, label, icon) ->
            NavigationBarItem(
                selected = entry?.destination?.route == route,
                onClick = {
                    navController.navigate(route) {
                        // Pops back to home while keeping home, so tab switches never pile up.
                        // From home → categories → category/x, tapping Account leaves home,
                        // account. launchSingleTop stops a second copy when the current tab is
                        // tapped again.
                        popUpTo("home")
                        launchSingleTop = true
                    }
                },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(label) }
            )
        }
    }
}

@Composable
fun mainContent(navController: NavHostController, playerUrl: MutableState<String?>, paddingValues: PaddingValues) {
    // Every screen shares the activity's MainViewModel rather than one per back stack entry.
    val owner = LocalViewModelStoreOwner.current!!
    // Stores whatever string the screen passes; ChannelCarousel passes channel.id.
    val onChannelClick: (String) -> Unit = { playerUrl.value = it }
    // The caller's padding keeps every destination clear of the space it reserves.
    NavHost(navController, startDestination = "home", modifier = Modifier.padding(paddingValues)) {
        screen("home", owner) { HomeScreen(navController, onChannelClick) }
        screen("search", owner) { SearchScreen(navController, onChannelClick) }
        screen("categories", owner) { CategoriesScreen(navController) }
        // The route pattern only matches paths that include an id segment, and the screens
        // navigate with "category/<id>". That keeps the argument non-null for the !!.
        screen("category/{id}", owner) { CategoryDetailScreen(it.arguments?.getString("id")!!, navController, onChannelClick) }
        screen("account", owner) { AccountScreen(navController) }
        screen("terms", owner) { TermsScreen(navController) }
        screen("privacy", owner) { PrivacyPolicyScreen(navController) }
    }
}

/**
 * Navigation normally installs each back stack entry as LocalViewModelStoreOwner. Re-providing the
 * captured owner overrides that for the content.
 */
private fun NavGraphBuilder.screen(
    route: String,
    owner: ViewModelStoreOwner,
    content: @Composable (NavBackStackEntry) -> Unit
) = composable(route) { entry ->
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content(entry) }
}

/*
 * Builds the two legal screens as Material3 Scaffolds. Each top bar shows a title and a back
 * button that pops the navigation back stack, and the body gets the Scaffold's inner padding.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsScreen(navController: NavController) {
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Terms of Service") },
            navigationIcon = { backNavigationIcon(navController) }
        )
    }) { TermsScreenBody(it) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyPolicyScreen(navController: NavController) {
    // PrivacyPolicyScreenBody is already a (PaddingValues) lambda, so it is passed straight into
    // the content slot instead of being wrapped like TermsScreenBody.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Privacy Policy") },
            navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = PrivacyPolicyBackIcon) }
        )
    }, content = PrivacyPolicyScreenBody)
}

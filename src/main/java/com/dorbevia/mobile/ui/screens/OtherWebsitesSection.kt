/*
 * Renders the third-party links section as one bodyMedium paragraph through a ColumnScope
 * composable held in a singleton object, meant to be run inside a Column.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object OtherWebsitesSection {
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "The Service provides links to third-party streams and websites. We are not responsible for the content or privacy practices of these other sites. We encourage you to review the privacy policies of any third-party sites you visit.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/*
 * Renders the contact section as a ColumnScope composable in a singleton object: a bodyMedium lead
 * sentence followed by a bold contact line.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object PrivacyContactSection {
    /**
     * Here the bullet is written into the string itself. The contact line reuses the 8dp start and
     * 4dp top padding of the list rows so it lines up with them, and FontWeight.Bold overrides the
     * weight from the bodyMedium style.
     */
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "If you have any questions or concerns about this Privacy Policy, please contact us:",
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            "• By email: privacy@contact.example",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 8.dp, top = 4.dp)
        )
    }
}

/*
 * Renders the data-rights section as a ColumnScope composable held in a singleton object. Callers
 * run it inside a Column so its children stack top to bottom. The order is fixed: a lead sentence,
 * six bullet rows, an 8dp gap, then a closing contact line.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DataProtectionRightsSection {
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text("You have certain rights regarding your personal data:", style = MaterialTheme.typography.bodyMedium)
        listOf(
            "The right to access – You can request copies of your personal data.",
            "The right to rectification – You can request that we correct any information you believe is inaccurate.",
            "The right to erasure – You can request that we erase your personal data, under certain conditions.",
            "The right to restrict processing – You can request that we restrict the processing of your data.",
            "The right to object to processing – You have the right to object to our processing of your personal data.",
            "The right to data portability – You can request that we transfer the data we have collected to another organization, or directly to you."
        ).forEach {
            // The bullet is added here by the template rather than stored in the entries, so six
            // entries give six rows like "• The right to access – ...". The bodySmall style and
            // 8dp start padding set these rows apart from the bodyMedium text around them.
            Text("• $it", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 8.dp, top = 4.dp))
        }
        Spacer(Modifier.height(8.dp))
        Text("To exercise any of these rights, please contact us at privacy@contact.example.", style = MaterialTheme.typography.bodyMedium)
    }
}

/*
 * Renders the cross-border transfer section as a single bodyMedium paragraph through a ColumnScope
 * composable held in a singleton object.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DataTransfersSection {
    /**
     * The ColumnScope receiver lets the caller run this lambda inside a Column alongside other
     * sections, although the body uses no scope members itself.
     */
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "Your information, including personal data, may be transferred to — and maintained on — computers located outside of your state, province, country, or other governmental jurisdiction where the data protection laws may differ. We will take all steps reasonably necessary to ensure that your data is treated securely and in accordance with this Privacy Policy.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

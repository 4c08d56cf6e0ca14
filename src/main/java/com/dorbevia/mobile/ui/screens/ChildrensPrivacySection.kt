/*
 * Renders the children's-privacy section as one bodyMedium paragraph through a stateless
 * ColumnScope composable kept in a singleton object.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ChildrensPrivacySection {
    /**
     * Runs inside a Column and emits the same single Text on every call, so recomposition always
     * gives identical output.
     */
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "Our Service is not intended for use by anyone under the age of 18. We do not knowingly collect personally identifiable information from children under 18. If you are a parent or guardian and you are aware that your child has provided us with personal data, please contact us so that we can take steps to remove that information from our servers.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

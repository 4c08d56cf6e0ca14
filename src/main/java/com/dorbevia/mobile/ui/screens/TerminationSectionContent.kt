/*
 * Shows the termination section as one bodyMedium paragraph in the caller's column. The
 * ColumnScope receiver means it must be called from inside a Column.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.TerminationSectionContent() {
    // This Text is the section's only child and takes no modifier, so its spacing comes wholly
    // from the enclosing column.
    Text(text = "We may, in our sole discretion, terminate or suspend your access to the Service immediately, without prior notice or liability, for any reason whatsoever, including without limitation if you breach the Terms. Upon termination, your right to use the Service will immediately cease.",
        style = MaterialTheme.typography.bodyMedium)
}

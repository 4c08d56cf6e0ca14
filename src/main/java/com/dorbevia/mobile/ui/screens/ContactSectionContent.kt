/*
 * Renders the terms' contact paragraph as a ColumnScope extension, so it can only be called where
 * a Column receiver is in scope.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.ContactSectionContent() {
    Text(
        "For any questions, legal notices, or takedown requests regarding these Terms of Service, please contact us at: legal@mail.example.",
        style = MaterialTheme.typography.bodyMedium
    )
}

/*
 * Renders the policy-changes section as one bodyMedium paragraph through a ColumnScope composable
 * in a singleton object, run inside a Column.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PrivacyPolicyChangesSection {
    /**
     * The inner quotation marks are escaped so they appear literally in the displayed text.
     */
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "We may update our Privacy Policy from time to time. We will notify you of any changes by posting the new Privacy Policy on this page and updating the \"Last Updated\" date at the top. You are advised to review this Privacy Policy periodically for any changes.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

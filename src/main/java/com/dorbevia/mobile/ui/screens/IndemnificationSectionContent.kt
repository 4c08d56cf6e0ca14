/*
 * Shows the indemnification section as one bodyMedium paragraph in the caller's column. It can
 * only be called with a ColumnScope receiver, which means inside a Column.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.IndemnificationSectionContent() {
    // The list markers (i) to (iii) are part of the literal string, so they render inline in one
    // Text rather than as separate bulleted rows.
    Text(text = "You agree to defend, indemnify, and hold harmless Naijastreams and its employees, officers, directors, and agents from and against any and all claims, damages, obligations, losses, liabilities, costs or debt, and expenses (including but not limited to attorney's fees) arising from: (i) your use of and access to the Service; (ii) your violation of any term of these Terms; or (iii) your violation of any third-party right, including without limitation any copyright, property, or privacy right.",
        style = MaterialTheme.typography.bodyMedium)
}

/*
 * Shows the section on changes to the Terms as one bodyMedium paragraph added to the caller's
 * column. Because it extends ColumnScope, it can only be called inside a Column or another
 * ColumnScope receiver.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.ChangesSectionContent() {
    Text(text = "We reserve the right, at our sole discretion, to modify or replace these Terms at any time. We will provide notice of material changes by updating the \"Last Updated\" date. Your continued use of the Service after any such changes constitutes your acceptance of the new Terms.",
        style = MaterialTheme.typography.bodyMedium)
}

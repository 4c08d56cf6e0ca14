/*
 * Shows the governing law section as one bodyMedium paragraph inside the caller's column. The
 * ColumnScope receiver limits where it can be called.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.GoverningLawSectionContent() {
    // The typography comes from the surrounding MaterialTheme, so the text's look follows the app
    // theme rather than values set here.
    Text(text = "These Terms shall be governed and construed in accordance with the laws of the Federal Republic of Nigeria, without regard to its conflict of law provisions. Any legal action or proceeding arising under these Terms will be brought exclusively in the federal or state courts located in Lagos State, Nigeria, and the parties hereby consent to the personal jurisdiction and venue therein.",
        style = MaterialTheme.typography.bodyMedium)
}

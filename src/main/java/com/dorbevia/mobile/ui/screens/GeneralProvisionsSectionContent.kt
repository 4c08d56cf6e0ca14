/*
 * Shows the general provisions section as one bodyMedium paragraph in the caller's column. As a
 * ColumnScope extension it must be called from within a Column.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.GeneralProvisionsSectionContent() {
    // Holds no state and takes no input, so this paragraph is the same on every call.
    Text(text = "These Terms constitute the entire agreement between you and Naijastreams concerning the Service. If any provision of these Terms is deemed invalid by a court of competent jurisdiction, the invalidity of such provision shall not affect the validity of the remaining provisions, which shall remain in full force and effect. No waiver of any term shall be deemed a further or continuing waiver of such term or any other term.",
        style = MaterialTheme.typography.bodyMedium)
}

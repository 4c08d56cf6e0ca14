/*
 * Renders the first terms section, a single paragraph describing what the service does and does
 * not host, as a ColumnScope extension that needs a Column receiver from its caller.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.DescriptionSectionContent() {
    // Uses bodyMedium, like the other section paragraphs, so all sections share one body size; the
    // text is a literal rather than a string resource, so it is the same in every locale.
    Text(
        "Naijastreams is a content aggregator that provides users with access to publicly available live television stream links. The Service sources these links from the open-source IPTV project available on GitHub (iptv-org). We do not host, control, store, or manage any of the audio or video content accessible through the Service. Our platform functions as a directory or search engine for content that has been made publicly available on the internet by third parties.",
        style = MaterialTheme.typography.bodyMedium
    )
}

/*
 * Renders the license-and-conduct section inside a caller's Column as an intro paragraph, a
 * lead-in sentence, a bulleted list of prohibited uses and a closing responsibility note. Spacers
 * of 8 dp set the list block apart from the surrounding paragraphs.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.LicenseSectionContent() {
    Text(
        "We grant you a limited, non-exclusive, non-transferable, and revocable license to use the Service for your personal, non-commercial purposes, subject to these Terms.",
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        "You agree not to, and will not assist or enable others to:",
        style = MaterialTheme.typography.bodyMedium
    )
    // The list is rebuilt on each recomposition; it is small and constant, so adding or removing a
    // rule only means editing this list.
    val items = listOf(
        "Use the Service for any commercial purpose or for any public performance.",
        "Use the Service for any illegal or unauthorized purpose, including copyright infringement.",
        "Reverse-engineer, decompile, disassemble, or otherwise attempt to discover the source code of the Service.",
        "Interfere with, disrupt, or create an undue burden on the Service or the networks or services connected to it.",
        "Copy, redistribute, retransmit, or modify any content or links provided through the Service.",
        "Use any robot, spider, scraper, or other automated means to access the Service for any purpose without our express written permission."
    )
    items.forEach {
        // Each rule becomes its own Text with a Unicode bullet, indented 8 dp and set in the
        // smaller bodySmall style; wrapped lines return to the indent under the bullet, not under
        // the rule's first word.
        Text("\u2022 $it", modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodySmall)
    }
    // Matches the 8 dp gap above the list so the bulleted block sits evenly between paragraphs.
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        "You are solely responsible for ensuring that your use of the Service to access content is legal in your jurisdiction.",
        style = MaterialTheme.typography.bodyMedium
    )
}

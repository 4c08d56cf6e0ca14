/*
 * Renders one privacy-policy section as a composable lambda stored in a singleton object, so every
 * caller shares the same instance. The lambda has a ColumnScope receiver and must run inside a
 * Column, which stacks its texts vertically: first a lead paragraph, then one indented bullet per
 * list entry, in list order.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LegalBasisSection {
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "As our Service is based in Nigeria, we process your personal data in compliance with the Nigeria Data Protection Regulation (NDPR). Our legal basis for processing includes:",
            style = MaterialTheme.typography.bodyMedium
        )
        listOf(
            "Consent: Where you have given us clear consent to process your data for a specific purpose (e.g., subscribing to a newsletter).",
            "Contract: Where processing is necessary for a contract we have with you (e.g., to provide the Service after you agree to our Terms).",
            "Legitimate Interests: Where processing is necessary for our legitimate interests, such as for analytics and service improvement, provided these interests are not overridden by your rights."
        ).forEach {
            // The bullet is added by the string template, so three entries give three rows like "•
            // Consent: ...". The start padding indents them under the lead text, and the top
            // padding spaces them apart.
            Text("• $it", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 8.dp, top = 4.dp))
        }
    }
}

/*
 * Builds the privacy policy screen's body as one vertically scrolling column: a heading label, an
 * introductory paragraph, then eleven titled sections, each handed to Section as a title string
 * plus a ColumnScope content lambda. The caller's innerPadding is applied before verticalScroll,
 * so the scrolling area stays inside the space the caller reserved, and the 16 dp horizontal inset
 * is likewise outside the scroll.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Scrollable body of the privacy policy screen.
internal val PrivacyPolicyScreenBody: @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Vertical padding is 0 dp, so this spacer supplies the top gap inside the scrolled
        // content, where it scrolls away with the text.
        Spacer(Modifier.height(16.dp))
        Text(text = "Last Updated: July 28, 2025", style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(16.dp))
        Text(text = "Naijastreams (\"we,\" \"us,\" or \"our\") is committed to protecting your privacy. This Privacy Policy explains how we collect, use, disclose, and safeguard your information when you use our mobile application, Naijastreams (the \"Service\"). By using the Service, you consent to the data practices described in this policy.", style = MaterialTheme.typography.bodyMedium)
        // Sections render in call order, and the numbers live only in the title strings, so
        // inserting or removing one means renumbering the later titles by hand.
        Section("1. Information We Collect", InformationCollectedSection)
        Section("2. How We Use Your Information", InformationUseSection)
        Section("3. How We Share Your Information", InformationSharingSection)
        Section("4. Legal Basis for Processing Data", LegalBasisSection.content)
        Section("5. Your Data Protection Rights (NDPR)", DataProtectionRightsSection.content)
        Section("6. Data Security and Retention", DataSecuritySection.content)
        Section("7. International Data Transfers", DataTransfersSection.content)
        Section("8. Children's Privacy", ChildrensPrivacySection.content)
        Section("9. Links to Other Websites", OtherWebsitesSection.content)
        Section("10. Changes to This Privacy Policy", PrivacyPolicyChangesSection.content)
        Section("11. Contact Us", PrivacyContactSection.content)
        // Bottom counterpart of the top spacer, keeping the last section clear of the scroll end.
        Spacer(Modifier.height(16.dp))
    }
}

/*
 * Lays out the whole terms-of-service page as one scrolling column: a last-updated label, an
 * opening paragraph, a bold acceptance notice, then eleven numbered sections. Each section is
 * built by passing a title and a content lambda to Section, and the per-section composables add
 * their text inside it. The caller supplies innerPadding, which is applied before the side margins
 * and the scroll.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun TermsScreenBody(innerPadding: PaddingValues) {
    // Both paddings sit outside verticalScroll, so the insets and 16 dp side margins stay fixed
    // while only the inner content scrolls; rememberScrollState keeps the scroll position across
    // recompositions.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // The date is a literal and does not change on its own when any section text is edited.
        Text(
            text = "Last Updated: July 28, 2025",
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            "Welcome to Naijastreams. These Terms of Service (\"Terms\") govern your use of the Naijastreams mobile application and any related services (collectively, the \"Service\"), operated by Naijastreams (\"we,\" \"us,\" or \"our\").",
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Bold weight overrides the style's weight so the acceptance condition stands out from the
        // opening paragraph.
        Text(
            "By accessing or using our Service, you agree to be bound by these Terms and our Privacy Policy. If you do not agree to these Terms, you may not use the Service.",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )

        // Numbers live in the title strings, so inserting or reordering a section means
        // renumbering every later title by hand.
        Section("1. Description of the Service") { DescriptionSectionContent() }
        Section("2. User License and Conduct") { LicenseSectionContent() }
        Section("3. Copyright Policy and Takedown Requests") { CopyrightSectionContent() }
        Section("4. Disclaimer of Warranties") { DisclaimerSectionContent() }
        Section("5. Limitation of Liability") { LiabilitySectionContent() }
        Section("6. Indemnification") { IndemnificationSectionContent() }
        Section("7. Termination") { TerminationSectionContent() }
        Section("8. Changes to These Terms") { ChangesSectionContent() }
        Section("9. Governing Law and Dispute Resolution") { GoverningLawSectionContent() }
        Section("10. General Provisions") { GeneralProvisionsSectionContent() }
        Section("11. Contact Information") { ContactSectionContent() }

        // Leaves space under the last section so it does not sit flush against the bottom edge
        // when scrolled to the end.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the "3. How We Share Your Information" section.
internal val InformationSharingSection: @Composable ColumnScope.() -> Unit = {
    Text(text = "We do not sell your personal information. We may share your information in the following situations:", style = MaterialTheme.typography.bodyMedium)
    listOf(
        "With Service Providers: With third-party vendors who perform services for us, such as account authentication, data hosting, and analytics, only as needed to provide those services.",
        "With Advertising Partners: With advertising networks that show advertisements within the app, which may use your Advertising ID to personalize them.",
        "For Legal Reasons: When required by law, or to protect the rights, property, and safety of Naijastreams, our users, or others.",
        "Business Transfers: In connection with a merger, sale of assets, or acquisition of all or part of our business.",
        "With Your Consent: For any other purpose, with your consent."
    ).forEach { item ->
        Text(text = "• " + item, modifier = Modifier.padding(start = 8.dp, top = 4.dp), style = MaterialTheme.typography.bodySmall)
    }
}

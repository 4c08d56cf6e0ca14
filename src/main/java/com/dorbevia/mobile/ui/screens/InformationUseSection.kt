package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the "2. How We Use Your Information" section.
internal val InformationUseSection: @Composable ColumnScope.() -> Unit = {
    Text(text = "We use the information we collect for various purposes, including:", style = MaterialTheme.typography.bodyMedium)
    listOf(
        "To Provide and Maintain the Service: To operate and manage your account and deliver the streaming services you request.",
        "To Improve and Personalize the Service: To understand how users interact with our app, fix bugs, develop new features, and personalize content.",
        "To Communicate with You: To send you service-related announcements, security alerts, and support messages. We may also send promotional emails, which you can opt out of at any time.",
        "For Security and Compliance: To prevent fraud, enforce our Terms of Service, and comply with legal obligations.",
        "To Display Advertisements: To show advertisements within the app, some of which may be personalized using your Advertising ID."
    ).forEach { item ->
        Text(text = "• " + item, modifier = Modifier.padding(start = 8.dp, top = 4.dp), style = MaterialTheme.typography.bodySmall)
    }
}

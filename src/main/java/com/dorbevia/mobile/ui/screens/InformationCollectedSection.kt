package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Content of the "1. Information We Collect" section.
internal val InformationCollectedSection: @Composable ColumnScope.() -> Unit = {
    Text(text = "We collect information that you provide directly to us and information that is automatically collected when you use our Service.", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(12.dp))
    Text(text = "A. Information You Provide to Us", style = MaterialTheme.typography.titleSmall)
    Text(text = "We collect information you provide when you create an account, contact customer support, or otherwise communicate with us. This may include:", style = MaterialTheme.typography.bodyMedium)
    listOf(
        "Account Information: Your name, email address, and password when you register for an account.",
        "Communications: Any information you provide when you contact us with questions or for support."
    ).forEach { item ->
        Text(text = "• " + item, modifier = Modifier.padding(start = 8.dp, top = 4.dp), style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(12.dp))
    Text(text = "B. Information We Collect Automatically (Usage Data)", style = MaterialTheme.typography.titleSmall)
    Text(text = "When you access or use our Service, we automatically collect certain information, including:", style = MaterialTheme.typography.bodyMedium)
    listOf(
        "Device Information: Your mobile device's unique ID, IP address, operating system, and browser type.",
        "Usage Information: Details about your interactions with our Service, such as channels viewed, features used, session duration, timestamps of your visits, and crash data.",
        "Advertising ID: Your device's advertising identifier (e.g., IDFA for iOS, AAID for Android)."
    ).forEach { item ->
        Text(text = "• " + item, modifier = Modifier.padding(start = 8.dp, top = 4.dp), style = MaterialTheme.typography.bodySmall)
    }
}

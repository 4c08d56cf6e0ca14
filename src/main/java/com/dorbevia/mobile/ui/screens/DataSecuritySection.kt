/*
 * Renders the security and retention section as a ColumnScope composable in a singleton object, to
 * be run inside a Column. It emits two bodyMedium paragraphs. Plain Text adds no vertical margin,
 * so the Spacer between them supplies the only gap.
 */
package com.dorbevia.mobile.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DataSecuritySection {
    /**
     * Typography is read from MaterialTheme at composition time, so both paragraphs follow
     * whatever theme encloses the caller.
     */
    val content: @Composable (ColumnScope.() -> Unit) = {
        Text(
            "We use administrative, technical, and physical security measures to help protect your personal information. While we have taken reasonable steps to secure the personal information you provide to us, please be aware that no security system is impenetrable.",
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "We will retain your data for as long as your account is active or as needed to provide you the Service, comply with our legal obligations, resolve disputes, and enforce our agreements.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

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

@Composable
internal fun ColumnScope.CopyrightSectionContent() {
    Text(text = "Naijastreams respects the intellectual property rights of others. As we do not host any content, we have no control over its legality or existence. If you are a copyright holder and believe that a link available through our Service infringes upon your copyright, please direct your takedown notice to the source project at the iptv-org GitHub repository, as they manage the list of streams.",
        style = MaterialTheme.typography.bodyMedium)
    // This 8 dp gap separates the intro paragraph from the lead-in. The bullets that follow come
    // straight after the lead-in with no gap.
    Spacer(modifier = Modifier.height(8.dp))
    Text(text = "Alternatively, you may send a formal takedown request to us at takedown@contact.example. For us to process your request, it must include:",
        style = MaterialTheme.typography.bodyMedium)
    // The requirements are a fixed list walked in order, so a string's place in the list is its
    // place on screen. Adding or removing one changes the bullet count with no other edit.
    listOf(
        "A physical or electronic signature of the copyright owner or a person authorized to act on their behalf.",
        "Identification of the copyrighted work claimed to have been infringed.",
        "Identification of the material that is claimed to be infringing (i.e., the specific channel name or link) and information reasonably sufficient to permit us to locate it within our app.",
        "Your contact information, including your address, telephone number, and an email address.",
        "A statement that you have a good faith belief that use of the material in the manner complained of is not authorized by the copyright owner, its agent, or the law.",
        "A statement that the information in the notification is accurate, and, under penalty of perjury, that you are authorized to act on behalf of the copyright owner."
    ).forEach {
        // Each item becomes its own Text with a bullet character and a space in front. It uses the
        // smaller bodySmall style and is indented 8 dp from the start edge, so it reads as nested
        // under the lead-in.
        Text(text = "\u2022 $it", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 8.dp))
    }
    Spacer(modifier = Modifier.height(8.dp))
    // The fontWeight argument replaces the weight from bodyMedium for this Text only, which makes
    // the closing note the section's one bold element.
    Text(text = "Please note: Removing a link from Naijastreams does NOT remove the infringing content from its source. You must contact the website or service hosting the content to have it permanently removed from the internet.",
        style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
}

/*
 * Shows the disclaimer section as two bodyMedium paragraphs in the caller's column, with an 8 dp
 * spacer between them. The uppercase wording is in the string literals themselves, so no text
 * transform is applied here.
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

@Composable
internal fun ColumnScope.DisclaimerSectionContent() {
    Text(text = "THE SERVICE IS PROVIDED ON AN \"AS IS\" AND \"AS AVAILABLE\" BASIS, WITHOUT ANY WARRANTIES OF ANY KIND, EITHER EXPRESS OR IMPLIED. TO THE FULLEST EXTENT PERMISSIBLE BY LAW, NAIJASTREAMS DISCLAIMS ALL WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, NON-INFRINGEMENT, AND AVAILABILITY.",
        style = MaterialTheme.typography.bodyMedium)
    // Children of a ColumnScope stack in call order, so this spacer sits between the two
    // paragraphs and fixes their gap at 8 dp.
    Spacer(modifier = Modifier.height(8.dp))
    Text(text = "WE DO NOT WARRANT THAT THE SERVICE WILL BE UNINTERRUPTED, SECURE, OR ERROR-FREE; THAT THE CONTENT OR LINKS OBTAINED ARE ACCURATE, RELIABLE, OR LEGAL; OR THAT ANY DEFECTS WILL BE CORRECTED.",
        style = MaterialTheme.typography.bodyMedium)
}

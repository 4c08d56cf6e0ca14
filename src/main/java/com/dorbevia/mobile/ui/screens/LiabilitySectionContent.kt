/*
 * Shows the limitation of liability section as two bodyMedium paragraphs in the caller's column,
 * split by an 8 dp spacer. Both texts are written in capitals in the literals, and no styling
 * beyond the theme's bodyMedium is applied.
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
internal fun ColumnScope.LiabilitySectionContent() {
    Text(text = "TO THE FULLEST EXTENT PERMITTED BY APPLICABLE LAW, IN NO EVENT SHALL NAIJASTREAMS, ITS AFFILIATES, DIRECTORS, EMPLOYEES, OR AGENTS, BE LIABLE FOR ANY INDIRECT, PUNITIVE, INCIDENTAL, SPECIAL, CONSEQUENTIAL, OR EXEMPLARY DAMAGES, INCLUDING WITHOUT LIMITATION DAMAGES FOR LOSS OF PROFITS, GOODWILL, USE, DATA, OR OTHER INTANGIBLE LOSSES, THAT RESULT FROM THE USE OF, OR INABILITY TO USE, THIS SERVICE.",
        style = MaterialTheme.typography.bodyMedium)
    // Children stack in call order, so this spacer must stay between the two Text calls to keep
    // the 8 dp gap between the paragraphs.
    Spacer(modifier = Modifier.height(8.dp))
    // This second paragraph uses the same bodyMedium style as the first, so the two look alike
    // apart from their wording.
    Text(text = "OUR TOTAL LIABILITY TO YOU FOR ANY AND ALL CLAIMS ARISING OUT OF YOUR USE OF THE SERVICE IS LIMITED TO THE AMOUNT YOU PAID US, IF ANY, TO USE THE SERVICE.",
        style = MaterialTheme.typography.bodyMedium)
}

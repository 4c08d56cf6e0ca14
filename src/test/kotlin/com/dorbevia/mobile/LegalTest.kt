/*
 * Checks that the Terms of Service and Privacy Policy screens, both opened from the account
 * screen, show numbered sections from top to bottom in the listed order. Both tests call the same
 * check with a list of pairs. Each pair holds a section title and the opening words of that
 * section's text. The check uses the shared helpers waitForHome, click and waitFor and reads
 * positions from the app rule's semantics tree.
 */
package com.dorbevia.mobile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Test

class LegalTest : AppTest() {
    // Opens the screen from the account screen, checks each section's title and its text stand in
    // order, scrolls to the last one, then goes back.
    private fun check(link: String, sections: List<Pair<String, String>>) {
        waitForHome()
        click("Account")
        click(link)
        // The first title must appear before any positions are read, so that the screen has
        // finished opening.
        waitFor(sections.first().first)
        // This flattens the pairs to title, text, title, text and so on, then reads each node's y
        // position on screen. Substring matching lets a short opening match a whole paragraph.
        // fetchSemanticsNode fails the test if a string matches no node or more than one node, so
        // each opening must be unique on the screen.
        val tops = sections.flatMap { it.toList() }.map { app.onNodeWithText(it, substring = true).fetchSemanticsNode().positionInRoot.y }
        // Sorting leaves the list unchanged only when each node lies no higher than the one before
        // it. A section out of order, or a text placed above its own title, fails here. Two nodes
        // with equal y values still pass.
        assertEquals(tops.sorted(), tops)
        // Only the last text is scrolled to, which shows that the end of the screen can be reached
        // and displayed.
        app.onNodeWithText(sections.last().second, substring = true).performScrollTo().assertIsDisplayed()
        app.onNodeWithContentDescription("Back").performClick()
        // Back is expected to return to the account screen, which is recognised by its Create
        // Account text.
        waitFor("Create Account")
    }

    @Test
    fun termsOfServiceShowsItsElevenSections() = check(
        "Terms of Service", listOf(
            "1. Description of the Service" to "Naijastreams is a content aggregator",
            "2. User License and Conduct" to "We grant you a limited",
            "3. Copyright Policy and Takedown Requests" to "Naijastreams respects the intellectual",
            "4. Disclaimer of Warranties" to "THE SERVICE IS PROVIDED ON AN",
            "5. Limitation of Liability" to "TO THE FULLEST EXTENT PERMITTED",
            "6. Indemnification" to "You agree to defend, indemnify",
            "7. Termination" to "We may, in our sole discretion, terminate",
            "8. Changes to These Terms" to "We reserve the right, at our sole discretion, to modify",
            "9. Governing Law and Dispute Resolution" to "These Terms shall be governed",
            "10. General Provisions" to "These Terms constitute the entire agreement",
            "11. Contact Information" to "For any questions, legal notices"
        )
    )

    @Test
    fun privacyPolicyShowsItsElevenSections() = check(
        "Privacy Policy", listOf(
            "1. Information We Collect" to "We collect information that you provide",
            "2. How We Use Your Information" to "We use the information we collect",
            "3. How We Share Your Information" to "We do not sell your personal information",
            "4. Legal Basis for Processing Data" to "As our Service is based in Nigeria",
            "5. Your Data Protection Rights (NDPR)" to "You have certain rights regarding",
            "6. Data Security and Retention" to "We use administrative, technical",
            "7. International Data Transfers" to "Your information, including personal data, may be transferred",
            "8. Children's Privacy" to "Our Service is not intended for use by anyone under",
            "9. Links to Other Websites" to "The Service provides links to third-party",
            "10. Changes to This Privacy Policy" to "We may update our Privacy Policy",
            "11. Contact Us" to "If you have any questions or concerns about this Privacy"
        )
    )
}

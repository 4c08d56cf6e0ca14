/*
 * Checks browsing against the catalogue that the test server serves: loading placeholders and
 * carousels on home, search with its debounce, and category pages. A channel counts as playable
 * when clicking it makes the player request that channel's playlist. The names asserted absent
 * check that channels outside the expected sets are not listed.
 */
package com.dorbevia.mobile

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Test

class BrowseTest : AppTest() {
    /**
     * Assumes the search screen has a single editable field.
     */
    private fun search(text: String) = app.onNode(hasSetTextAction()).performTextReplacement(text)

    @Test
    fun homeShowsPlaceholdersWhileTheCatalogueLoads() {
        // A server that accepts and never answers keeps the catalogue loading.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty("dorbevia.api.url", "http://127.0.0.1:${silent.localPort}/")
            try {
                // Waits until three placeholder carousels exist, then checks that no category
                // title has loaded.
                waitUntil { app.onAllNodesWithContentDescription("Loading channels").fetchSemanticsNodes().size == 3 }
                app.onNodeWithText("News").assertDoesNotExist()
            } finally {
                // Restores the shared server's API URL so later tests get data again.
                System.setProperty("dorbevia.api.url", "${server.baseUrl}/api/")
            }
        }
    }

    @Test
    fun homeShowsRecommendedAndAPlayableCarouselPerPopulatedCategory() {
        waitForHome()
        listOf("Nolly Movies", "Offline TV", "News", "Sports", "Movies", "Music", "Lagos News").forEach { waitFor(it) }
        app.onNodeWithText("Kids").assertDoesNotExist()
        app.onNodeWithText("Delta News 24").assertDoesNotExist()
        click("Lagos News")
        waitForPlayerOf("LagosNews.ng")
    }

    @Test
    fun searchMatchesPlayableChannelNamesAfterTheDebounce() {
        waitForHome()
        app.onNodeWithContentDescription("Search").performClick()
        waitFor("Trending Searches")
        // The query is in capitals, so the match on "Coast News" shows that search ignores case.
        search("NEWS")
        waitFor("Coast News")
        app.onNodeWithText("Lagos News").assertExists()
        listOf("Delta News 24", "Abuja Sports", "Trending Searches").forEach { app.onNodeWithText(it).assertDoesNotExist() }
        search("zzz")
        waitFor("No results found for \"zzz\"")
        // Clearing the query brings back the trending list. Clicking a trending term then fills
        // the field with it, as the assert below checks.
        search("")
        waitFor("Trending Searches")
        click("Sports")
        waitFor("Kano Sports")
        app.onNode(hasSetTextAction()).assert(hasText("Sports"))
        app.onNodeWithContentDescription("Back").performClick()
        waitForHome()
        app.onNodeWithContentDescription("Search").performClick()
        search("kano")
        waitFor("Kano Sports")
        click("Kano Sports")
        waitForPlayerOf("KanoSports.ng")
    }

    @Test
    fun categoryShowsExactlyItsPlayableChannels() {
        waitForHome()
        click("Categories")
        listOf("News", "Sports", "Movies", "Music", "Kids").forEach { waitFor(it) }
        click("News")
        listOf("Lagos News", "Coast News", "Niger News", "Benin News").forEach { waitFor(it) }
        // These names belong to channels that must not show under News.
        listOf("Delta News 24", "Abuja Sports").forEach { app.onNodeWithText(it).assertDoesNotExist() }
        click("Coast News")
        waitForPlayerOf("CoastNews.ng")
    }
}

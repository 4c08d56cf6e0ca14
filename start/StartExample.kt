/*
 * Runs the app once to show its start, asserting nothing. The output goes to standard out and a
 * PNG file. The server and the seed property are set in a @BeforeClass method, so they exist
 * before the rule launches MainActivity.
 */
package com.dorbevia.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer

/**
 * The start example: starts the stand-in server, names the database seed, launches MainActivity
 * under Robolectric (the Android host here), prints the splash's texts, waits past it, prints the texts on screen and
 * writes target/start-screen.png. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Reads the Text property of every node in the unmerged tree, so texts inside merged elements
     * such as buttons are listed one by one. A node with several texts prints one line for each.
     */
    private fun printTexts(label: String) = app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes()
        .flatMap { it.config[SemanticsProperties.Text] }
        .forEach { println("$label: $it") }

    @Test
    fun start() {
        // With the clock stopped, the first frame stays on the splash while its texts are read.
        app.mainClock.autoAdvance = false
        printTexts("splash")
        app.mainClock.autoAdvance = true
        // Recommended For You marks the loaded home screen. waitUntil fails after 15 000 ms.
        app.waitUntil(15_000) { app.onAllNodesWithText("Recommended For You").fetchSemanticsNodes().isNotEmpty() }
        printTexts("screen")
        val view = app.activity.window.decorView
        // NATIVE graphics mode lets view.draw render real pixels into this bitmap. The target
        // folder must already exist, or outputStream throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: written to target/start-screen.png")
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StubServer.start()
            System.setProperty("firebase.database.seed", "stubs/database-seed.json")
        }
    }
}

/*
 * Launches the app under Robolectric with native graphics and checks that the login card appears.
 * It then prints every text on screen and renders the window into a PNG, which helps when
 * inspecting the start screen by hand.
 */
package com.example.moneymoney_room

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from MainActivity with the manifest's MoneyMoneyApplication, prints the Home screen's
 * texts and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MoneyMoneyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun startShowsLoginCard() {
        // "Benutzer-Id" and "Sezame" are the login card's field labels.
        rule.onNodeWithText("Benutzer-Id").assertExists()
        rule.onNodeWithText("Sezame").assertExists()
        // Waiting for idle lets composition settle before the tree is printed and drawn.
        rule.waitForIdle()
        println("Application: " + rule.activity.application.javaClass.name)
        // Only lines of the semantics dump that contain " Text = " are kept, each cut down to the
        // text after it.
        println(rule.onRoot(useUnmergedTree = true).printToString().lines()
            .filter { " Text = " in it }.joinToString("\n") { it.substringAfter("Text = ") })

        val view = rule.activity.window.decorView
        // Native graphics mode is what makes drawing produce real pixels instead of a blank
        // bitmap.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // directory does not exist.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: " + File("target/home.png").absolutePath)
    }
}

/*
 * Checks the home screen: the password gate for the buttons, the per-year card strip and its
 * balances, navigation from the cards, and video playback. Balances are compared as strings made
 * by the same decimal pattern, so they match under any default locale. findPlayerView reaches the
 * PlayerView that the video screen builds inside Compose.
 */
package com.example.moneymoney_room

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.util.Utilities
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.DecimalFormat

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = appRule()

    private fun format(value: Double) = DecimalFormat("#,##0.00").format(value)

    @Test
    fun onlyThePasswordShowsTheButtons() {
        // A wrong password must not reveal the buttons; login() then enters the accepted one.
        rule.onNodeWithText("Sezame").performTextInput("Viel Spass")
        rule.onNodeWithText("Budget - Mgmt").assertDoesNotExist()
        rule.onNodeWithText("Video").assertDoesNotExist()
        rule.onNodeWithText("Sezame").performTextClearance()
        rule.login()
        rule.onNodeWithText("Budget - Mgmt").assertIsDisplayed()
        rule.onNodeWithText("Video").assertIsDisplayed()
    }

    @Test
    fun stripShowsOneCardPerYearWithComputedBalances() {
        // Item timestamps are epoch milliseconds from getLongFromStringDate, while budget items
        // use budgetTs.
        rule.seed(
            Configuration(budgetYear = 2024, startSaldo = 1000.0, approxStartSaldo = 900.0),
            Configuration(budgetYear = 2025, startSaldo = 2000.0, approxStartSaldo = 2000.0),
            BudgetItem(name = "Lohn", amount = 500.0, debit = true, timestamp = budgetTs(2024, 3)),
            BudgetItem(name = "Miete", amount = 200.0, debit = false, timestamp = budgetTs(2024, 5)),
            BudgetItem(name = "Miete", amount = 300.0, debit = false, timestamp = budgetTs(2025, 5)),
            Item(name = "Lohn", amount = 100.0, timestamp = Utilities.getLongFromStringDate("10.2.2024")),
            Item(name = "Kino", amount = -50.0, timestamp = Utilities.getLongFromStringDate("11.2.2024")),
            Item(name = "Kino", amount = -70.0, timestamp = Utilities.getLongFromStringDate("11.2.2025"))
        )
        // The cards load asynchronously, so the test waits for one year before checking any
        // balance.
        rule.waitForText("2025")
        rule.onNodeWithText("2024").assertExists()
        // 2024: planned 900 + 500 - 200, live 1000 + 100 - 50; 2025: planned 2000 - 300, live 2000 - 70
        listOf(1200.0, 1050.0, 1700.0, 1930.0).forEach { rule.onNodeWithText(format(it)).assertExists() }

        // The first " Budget" card is expected to belong to 2024, which puts the earlier year
        // first.
        rule.onAllNodesWithText(" Budget")[0].performClick()
        rule.waitForText("Budget Formular 2024")
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForText(" Live")
        // A " Live" card opens the monthly view, whose rows start at "Januar".
        rule.onAllNodesWithText(" Live")[0].performClick()
        rule.waitForText("Januar")
        rule.onNodeWithText("2024").assertExists()
    }

    @Test
    fun videoPlaysTheRawVideoUntilClosed() {
        rule.login()
        rule.onNodeWithText("Video").performClick()
        rule.waitForText("Schliessen")
        // The view tree is searched because the player is only reachable through the PlayerView
        // that the composable built.
        val player = findPlayerView(rule.activity.window.decorView)!!.player!!
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.money_money),
            player.currentMediaItem!!.playbackProperties!!.uri)
        // While the video shows, the home buttons are hidden.
        rule.onNodeWithText("Budget - Mgmt").assertDoesNotExist()

        rule.onNodeWithText("Schliessen").performClick()
        rule.waitForText("Budget - Mgmt")
        rule.onNodeWithText("Schliessen").assertDoesNotExist()
        // Leaving Home releases its player, which ends the player's playback thread.
        rule.onNodeWithText("Budget - Mgmt").performClick()
        rule.waitForText("Budgetjahr")
        // The cast gives access to playbackLooper. The check polls for up to 10 seconds until the
        // playback thread has ended after Home released the player.
        rule.waitUntil(10_000) { !(player as ExoPlayer).playbackLooper.thread.isAlive }
    }

    /**
     * Searches depth first and returns the first PlayerView found, or null when the tree holds
     * none.
     */
    private fun findPlayerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayerView(view.getChildAt(it)) }
        else -> null
    }
}

/*
 * Checks the monthly view: each month's actual total and budget, the row coloring by sign, adding
 * an item from a month's details, and the list button. seedYear builds one year whose totals are
 * easy to trace, and getBudgetTotalForMonth is also checked directly. Native graphics mode lets
 * the coloring be read back from real pixels.
 */
package com.example.moneymoney_room

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.ui.monthly.MonthlyTotal
import com.example.moneymoney_room.ui.monthly.getBudgetTotalForMonth
import com.example.moneymoney_room.util.Utilities
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonthlyScreenTest {
    @get:Rule
    val rule = appRule()

    /**
     * The totals this yields are January 500 - 700 = -200, February 0, and March 100 actual
     * against a budget of 150 - 40 = 110.
     */
    private fun seedYear() = rule.seed(
        Configuration(budgetYear = 2025, startSaldo = 1000.0),
        Item(name = "Lohn", description = "Lohn", amount = 500.0, timestamp = Utilities.getLongFromStringDate("5.1.2025")),
        Item(name = "Miete", description = "Miete", amount = -700.0, timestamp = Utilities.getLongFromStringDate("31.1.2025")),
        Item(name = "Bonus", description = "Bonus", amount = 100.0, timestamp = Utilities.getLongFromStringDate("1.3.2025")),
        BudgetItem(name = "Bonus", amount = 150.0, debit = true, timestamp = budgetTs(2025, 3)),
        BudgetItem(name = "Strom", amount = 40.0, timestamp = budgetTs(2025, 3))
    )

    @Test
    fun rowsShowEachMonthsTotalAndBudget() {
        seedYear()
        rule.openMonthly(2025)
        // A row merges its month name, total and budget into one node, so this waits for a node
        // holding both texts.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Januar") and hasText("-200.00")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Februar") and hasText("0.00") and hasText("Budget 0.00")).assertExists()
        rule.onNode(hasText("März") and hasText("100.00") and hasText("Budget 110.00")).assertExists()

        // A negative month is drawn on ausgabe_Vorlage, the others on white.
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // This samples the pixel at the center of the clickable node that holds the month name.
        fun colorLeftOf(month: String) = rule.onNode(hasText(month) and hasClickAction()).fetchSemanticsNode().boundsInWindow
            .let { bitmap.getPixel(it.center.x.toInt(), it.center.y.toInt()) }
        assertEquals(rule.activity.getColor(R.color.ausgabe_Vorlage), colorLeftOf("Januar"))
        // A zero total is not negative, so February stays white.
        assertEquals(rule.activity.getColor(R.color.white), colorLeftOf("Februar"))
    }

    @Test
    fun monthDetailsListAndAddItems() {
        seedYear()
        rule.openMonthly(2025)
        rule.onNodeWithText("März").performClick()
        rule.waitForText("März 2025")
        rule.waitForText("Bonus")
        // Only March items are listed, so January's Lohn is absent.
        rule.onNodeWithText("Lohn").assertDoesNotExist()

        rule.onNodeWithText("Beschreibung").performTextInput("Kino")
        rule.onNodeWithText("Betrag").performTextInput("-20")
        // Every text contains the empty string, so the negated hasText keeps only nodes without
        // text. Excluding "Zurück" then leaves the one unlabeled add button.
        rule.onNode(hasClickAction() and hasText("", substring = true).not() and hasContentDescription("Zurück").not())
            .performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Kino") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // The new total is 100 - 20 = 80.
        rule.waitForText("Total 80.00")

        rule.activity.onBackPressedDispatcher.onBackPressed()
        // Going back, the March row shows the updated total.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("März") and hasText("80.00")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun listButtonOpensTheList() {
        seedYear()
        rule.openMonthly(2025)
        rule.onNodeWithText("List").performClick()
        rule.waitForText("Liste")
    }

    @Test
    fun budgetTotalOfAMonthWithoutBudgetIsZero() {
        // Totals are matched on both year and month. Month 4 exists only for 2024, so for 2025 the
        // result falls back to 0.0.
        val totals = listOf(MonthlyTotal("2025", "3", 110.0), MonthlyTotal("2024", "4", 7.0))
        assertEquals(110.0, getBudgetTotalForMonth("3", "2025", totals), 0.0)
        assertEquals(0.0, getBudgetTotalForMonth("4", "2025", totals), 0.0)
    }
}

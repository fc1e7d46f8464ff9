/*
 * Drives the budget form from the home screen through adding, editing, deleting and generating
 * live data. Each test seeds the database, opens the form with openForm, acts through the UI, and
 * then checks both the screen and the stored rows. The inZone helper pins the default time zone
 * for the test that depends on where local midnight falls.
 */
package com.example.moneymoney_room

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.DecimalFormat
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class BudgetFormTest {
    @get:Rule
    val rule = appRule()

    /**
     * Only the 2025 configuration is seeded in these tests, so the first " Budget" card, leading
     * space included, opens its form.
     */
    private fun openForm() {
        rule.waitForText("2025")
        rule.onAllNodesWithText(" Budget")[0].performClick()
        rule.waitForText("Budget Formular 2025")
    }

    @Test
    fun addedExpenseIsListedInItsMonthAndLowersThePlannedEnd() {
        // The planned end checked at the bottom is 1000 - 300 = 700.
        rule.seed(Configuration(budgetYear = 2025, approxStartSaldo = 1000.0))
        openForm()
        // "Mär" selects the March tab and "Ausgaben" the expense tab; "Neu" opens an empty item.
        rule.onNodeWithText("Mär").performClick()
        rule.onNodeWithText("Ausgaben").performClick()
        rule.onNodeWithContentDescription("Neu").performClick()
        rule.waitForText("Ausgabe")
        rule.onNodeWithText("Name").performTextReplacement("Miete")
        rule.onNodeWithText("Betrag").performTextReplacement("300")
        rule.onNodeWithText("Update").performClick()
        rule.waitForText("Miete")
        rule.onNodeWithText("Budget Formular 2025").assertExists()
        // The income tab must not list the new expense.
        rule.onNodeWithText("Einnahmen").performClick()
        rule.onNodeWithText("Miete").assertDoesNotExist()

        rule.activity.onBackPressedDispatcher.onBackPressed()
        // The value is formatted with the same pattern, so grouping and decimal separators follow
        // the default locale.
        rule.waitForText(DecimalFormat("#,##0.00").format(700.0))
    }

    @Test
    fun blankNameDisablesUpdateAndDeleteReturnsToTheItemsMonthAndTab() = inZone("Europe/Berlin") {
        rule.seed(
            Configuration(budgetYear = 2025),
            // Local midnight of 1 April, as the details' date picker stores it; in UTC it is still March.
            BudgetItem(name = "Miete", amount = 300.0, timestamp = Utilities.getLongFromStringDate("1.4.2025") / 1000),
            BudgetItem(name = "Strom", amount = 50.0, timestamp = budgetTs(2025, 4))
        )
        openForm()
        rule.onNodeWithText("Apr").performClick()
        rule.onNodeWithText("Ausgaben").performClick()
        rule.waitForText("Miete")
        rule.onNodeWithText("Miete").performClick()
        rule.waitForText("Update")
        rule.onNodeWithText("Name").performTextClearance()
        // A blank name disables Update, while Delete stays usable.
        rule.onNodeWithText("Update").assertIsNotEnabled()

        rule.onNodeWithText("Delete").performClick()
        // After the delete, the form returns to April's expense tab, where the other April item,
        // Strom, is still shown.
        rule.waitForText("Strom")
        rule.onNodeWithText("Miete").assertDoesNotExist()
        assertEquals(listOf("Strom"), runBlocking { rule.db.budgetItems() }.map { it.name })
        // The form replaced the old one: back leads home.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForText("Sezame")
    }

    /**
     * TimeZone.setDefault also changes ZoneId.systemDefault(). The finally block restores the
     * saved zone even on failure, so later tests keep their own zone.
     */
    private fun inZone(zone: String, block: () -> Unit) {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try { block() } finally { TimeZone.setDefault(saved) }
    }

    @Test
    fun generatingLiveDataCreatesOneSignedItemPerBudgetItem() {
        rule.seed(
            Configuration(budgetYear = 2025),
            BudgetItem(name = "Lohn", amount = 500.0, debit = true, timestamp = budgetTs(2025, 1), category = "Lohn"),
            BudgetItem(name = "Miete", amount = 200.0, timestamp = budgetTs(2025, 2)),
            BudgetItem(name = "Strom", amount = 100.0, timestamp = budgetTs(2025, 3)),
            BudgetItem(name = "Alt", amount = 1.0, timestamp = budgetTs(2024, 3))
        )
        openForm()
        rule.onNodeWithText("Live Daten erzeugen").performClick()
        rule.waitForDb { items().size == 3 }
        val budget = runBlocking { rule.db.budgetItems() }.associateBy { it.id }
        runBlocking { rule.db.items() }.forEach {
            // recurId points back to the id of the budget item that produced the item.
            val source = budget.getValue(it.recurId!!)
            assertEquals(source.name, it.name)
            // Debit budget items stay positive and all others are negated: Lohn +500, Miete -200,
            // Strom -100.
            assertEquals(if (source.debit) source.amount else -source.amount, it.amount, 0.0)
            // Budget timestamps are in seconds and item timestamps in milliseconds.
            assertEquals(source.timestamp * 1000, it.timestamp)
            assertEquals(source.category, it.category)
        }
        assertEquals(listOf(-200.0, -100.0, 500.0), runBlocking { rule.db.items() }.map { it.amount }.sorted())
        // Generation marks the year's configuration with status 1, which the home card shows as
        // the status text.
        rule.waitForDb { configurationDao().getByYear(2025)!!.status == 1 }
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForText("Status: Live Daten erzeugt")
    }
}

/*
 * Exercises the item list reached through the monthly view: the empty state, ordering and
 * scrolling, new entries through the date picker, and the details screen. Dates are built around
 * today and the current year, and millis turns a date into local-midnight epoch milliseconds, so
 * stored timestamps match what the app's date conversion produces.
 */
package com.example.moneymoney_room

import android.app.DatePickerDialog
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class ItemsTest {
    @get:Rule
    val rule = appRule()

    private val year = LocalDate.now().year

    /**
     * This gives the same value as Utilities.getLongFromStringDate for that date.
     */
    private fun millis(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** Home -> LiveDataBox -> monthly -> List. */
    private fun openList() {
        rule.openMonthly(year)
        rule.onNodeWithText("List").performClick()
        rule.waitForText("Liste")
    }

    @Test
    fun listWithoutItemsShowsTheBudgetInfo() {
        rule.seed(Configuration(budgetYear = year))
        openList()
        // With a configuration but no items, the list shows this hint instead of rows.
        rule.waitForText("Bitte den Budgetprozess erst abschliessen")
    }

    @Test
    fun listShowsItemsByDateScrolledToToday() {
        val today = LocalDate.now()
        rule.seed(Configuration(budgetYear = year))
        // The thirty old items run from 39 down to 10 days before today; "Alt 1" is the oldest.
        rule.seed(*(1..30).map { Item(description = "Alt $it", amount = -1.0, timestamp = millis(today.minusDays(40L - it))) }.toTypedArray())
        rule.seed(
            Item(description = "Neu", amount = 3.0, timestamp = millis(today.plusDays(7))),
            Item(description = "Heute", amount = 2.0, timestamp = millis(today)),
            Item(description = "Null", amount = 0.0, timestamp = millis(today))
        )
        openList()
        rule.waitForText("Heute")
        rule.onNodeWithText("Heute").assertIsDisplayed()
        // The list opens scrolled to today, so the oldest row is never composed.
        rule.onNodeWithText("Alt 1").assertDoesNotExist()
        // A zero-amount item is not listed.
        rule.onNodeWithText("Null").assertDoesNotExist()
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        // Rows are in ascending date order, so the future item lies below today's.
        assert(top("Heute") < top("Neu"))
    }

    @Test
    fun entrySavesAValidItemWithThePickedDate() {
        rule.seed(Configuration(budgetYear = year))
        openList()
        rule.onNodeWithContentDescription("Neuer Eintrag").performClick()
        rule.waitForText("Speichern")
        // Saving stays disabled until both a description and an amount are entered.
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNodeWithText("Beschreibung").performTextInput("Brot")
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNodeWithText("Betrag").performTextInput("-12.5")
        rule.onNodeWithText("Speichern").assertIsEnabled()

        rule.onNodeWithContentDescription("Date Button").performClick()
        // Robolectric records the shown dialog, which lets the test set a date without touching
        // the calendar UI.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so 0 means January.
        dialog.updateDate(year, 0, 15)
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // The entry shows the picked date as d.M.yyyy, while the list at the next check shows
        // dd.MM.yyyy.
        rule.waitForText("15.1.$year")
        rule.onNodeWithText("Speichern").performClick()

        rule.waitForText("Brot")
        rule.onNodeWithText("15.01.$year").assertExists()
        val saved = runBlocking { rule.db.items() }.single()
        assertEquals(-12.5, saved.amount, 0.0)
        // The saved timestamp is local midnight of the picked day in epoch milliseconds.
        assertEquals(Utilities.getLongFromStringDate("15.1.$year"), saved.timestamp)
    }

    @Test
    fun detailsSaveTheAmountAndDeleteTheWholeRecurrence() {
        val day = LocalDate.of(year, 5, 10)
        rule.seed(
            Configuration(budgetYear = year),
            Item(description = "Miete", amount = -500.0, timestamp = millis(day), recurId = 7),
            Item(description = "Miete Juni", amount = -500.0, timestamp = millis(day.plusMonths(1)), recurId = 7),
            Item(description = "Kino", amount = -20.0, timestamp = millis(day), recurId = 8)
        )
        openList()
        rule.onNodeWithText("Kino").performClick()
        rule.waitForText("Löschen")
        rule.onNodeWithText(day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))).assertExists()
        rule.onNodeWithText("Betrag").performTextReplacement("-25")
        rule.onNodeWithText("Speichern").performClick()
        rule.waitForText("Liste")
        // The database write is asynchronous, so the test polls until the new amount is stored.
        rule.waitForDb { items().single { it.description == "Kino" }.amount == -25.0 }

        // onNodeWithText matches the whole text by default, so "Miete Juni" is not clicked.
        rule.onNodeWithText("Miete").performClick()
        rule.waitForText("Löschen")
        // Deleting one row of the recurrence removes both rows with recurId 7.
        rule.onNodeWithText("Löschen").performClick()
        rule.waitForText("Liste")
        rule.waitForDb { items().map { it.description } == listOf("Kino") }
    }
}

/*
 * Drives the budget-management screen through the full app under Robolectric, checking both what
 * is shown and what Room stored. Tests seed rows before openRegistration, so the screen's first
 * load already sees them. Copying runs through a platform AlertDialog, which copyFirstBudgetTo
 * handles with Robolectric shadows. Amounts are formatted with DecimalFormat rather than written
 * as literals, so expectations follow the locale of the run.
 */
package com.example.moneymoney_room

import android.app.AlertDialog
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.data.date
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.DecimalFormat

@RunWith(RobolectricTestRunner::class)
class RegistrationScreenTest {
    @get:Rule
    val rule = appRule()

    /**
     * Login must come first, and waiting for the "Budgetjahr" field makes every caller start on a
     * composed screen.
     */
    private fun openRegistration() {
        rule.login()
        rule.onNodeWithText("Budget - Mgmt").performClick()
        rule.waitForText("Budgetjahr")
    }

    @Test
    fun savedYearShowsOnHome() {
        openRegistration()
        rule.onNodeWithText("Budgetjahr").performTextReplacement("2026")
        rule.onNodeWithText("Startsaldo").performTextInput("1000")
        rule.onNodeWithText("Speichern").performClick()
        rule.waitForText("Sezame")
        rule.waitForText("2026")
        rule.onAllNodesWithText(DecimalFormat("#,##0.00").format(1000.0)).fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        // The !! fails the test if saving wrote no configuration for 2026; both saldo fields are
        // expected to take the entered 1000.
        val saved = runBlocking { rule.db.configurationDao().getByYear(2026)!! }
        assertEquals(1000.0, saved.startSaldo, 0.0)
        assertEquals(1000.0, saved.approxStartSaldo, 0.0)
    }

    /** Opens the copy dialog of the first (2024) budget and checks the radio button of the option. */
    private fun copyFirstBudgetTo(option: Int) {
        rule.onAllNodesWithText("Kopieren")[0].performClick()
        // The dialog's content view is the RadioGroup itself, so option is the index of a radio
        // button in it.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val radioGroup = shadowOf(dialog).view as RadioGroup
        (radioGroup.getChildAt(option) as RadioButton).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun copiesABudgetIntoAnotherYearButNotOntoItself() {
        rule.seed(
            Configuration(budgetYear = 2024), Configuration(budgetYear = 2025),
            BudgetItem(name = "Lohn", amount = 500.0, debit = true, timestamp = budgetTs(2024, 1, 25)),
            BudgetItem(name = "Miete", amount = 200.0, timestamp = budgetTs(2024, 2, 29))
        )
        openRegistration()
        rule.waitForText("2025")

        // Option 0 leaves the item count at 2 and shows a toast containing "selbst"; the count is
        // read after the toast, so the rejected copy has already run.
        copyFirstBudgetTo(0)
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast()?.contains("selbst") == true }
        assertEquals(2, runBlocking { rule.db.budgetItems() }.size)

        copyFirstBudgetTo(1)
        rule.waitForDb { budgetItems().size == 4 }
        val copies = runBlocking { rule.db.budgetItems() }.filter { it.date().year == 2025 }
        // Day and month are kept, except that 29.2.2024 lands on 28.2 because 2025 has no 29
        // February.
        assertEquals(listOf("25.1", "28.2"), copies.map { "${it.date().dayOfMonth}.${it.date().monthValue}" }.sorted())
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast()?.startsWith("2 Budgetposten") == true }
        // Each year has Lohn as a 500 debit and Miete as 200 on a start of 0, so its row ends at 0
        // + 500 - 200 = 300.00; two nodes means one row per year.
        val row = "Start ${DecimalFormat("#,##0.00").format(0.0)}  Ende ${DecimalFormat("#,##0.00").format(300.0)}"
        rule.waitUntil(10_000) { rule.onAllNodesWithText(row).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun liveDataListShowsEachYearsLiveBalances() {
        rule.seed(
            Configuration(budgetYear = 2024, startSaldo = 100.0),
            Configuration(budgetYear = 2025, startSaldo = 300.0),
            Item(name = "Kino", amount = -20.0, timestamp = Utilities.getLongFromStringDate("3.3.2025"))
        )
        openRegistration()
        rule.waitForText("Live 2025")
        val format = DecimalFormat("#,##0.00")
        // 2024 has no items, so its start and live balance are both 100; in 2025, Kino's -20 gives
        // 300 - 20 = 280.
        rule.onNodeWithText("${format.format(100.0)} / ${format.format(100.0)}").assertExists()
        rule.onNodeWithText("${format.format(300.0)} / ${format.format(280.0)}").assertExists()
    }
}

package com.example.moneymoney_room.ui.monthly

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.example.moneymoney_room.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class MonthlyTotalItemContent(
    private val items: List<Any?>,
    private val budgetTotalsList: List<Any?>,
    private val onItemClick: (month: String, year: String, endSaldo: Double, totalAmount: Double) -> Unit,
    private val endSaldo: Double,

) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry in items must be a non-null MonthlyTotal; anything else makes this cast
        // throw.
        val monthlyTotal = items[index] as MonthlyTotal
        val year = monthlyTotal.year
        val month = monthlyTotal.month
        val totalAmount = monthlyTotal.totalAmount

        // Always two decimals with grouped thousands, using Swiss German symbols regardless of the
        // device locale.
        val df = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale("de", "CH")))
        val roundedTotalAmount = df.format(totalAmount)

        /**
         * Check if totalAmount is below 0 or above. We need a different color for the card
         * (negative: ausgabe_Vorlage, else white).
         */
        var cardColor = colorResource(id = R.color.white)
        // Zero is not negative, so a zero total keeps the white card.
        if (totalAmount < 0) {
            cardColor = colorResource(id = R.color.ausgabe_Vorlage)
        }

        /**
         * Get the budget total for the current month and year.
         */
        val budgetForMonth = getBudgetTotalForMonth(month, year, budgetTotalsList)
        val roundedBudgetTotal = df.format(budgetForMonth)

        /**
         * Finally, display the card with the month, total amount, and budget.
         */
        MonthlyCard(month = month,
            totalAmount = roundedTotalAmount,
            budget = roundedBudgetTotal,
            cardColor = cardColor,
            modifier = Modifier
                .clickable {
                    // Sends the unrounded totalAmount, not the formatted text, and the same
                    // endSaldo for every row.
                    onItemClick(month, year, endSaldo, totalAmount)
                })
    }
}

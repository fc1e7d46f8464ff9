/*
 * Draws the budget card of one year for the overview. It shows the year's formatted first and last
 * dates, each beside a planned balance, then the budget's timestamp text and its status. A tap
 * sends the year to navigateToBudget.
 */
package com.example.moneymoney_room.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.moneymoney_room.R
import com.example.moneymoney_room.util.Utilities
import java.text.DecimalFormat

/**
 * Card mit dem geplanten Start- und Endsaldo des Budgetjahres, dem Datum des Budgets und seinem Status.
 * Ein Klick darauf öffnet das Budgetformular des Jahres.
 **/
@Composable
fun BudgetBox(
    navigateToBudget: (String) -> Unit,
    budgetYear: String,
    approxStart: Double,
    approxEnd: Double,
    budgetTs: String,
    status: Int
) {
    // Utilities returns the formatted first and last date of budgetYear as a pair.
    val (startDatum, endDatum) = Utilities.getFormattedStartAndEndDatesForYear(budgetYear)
    val decimalFormat = DecimalFormat("#,##0.00")
    val style = TextStyle(color = colorResource(R.color.white), fontSize = 14.sp)

    // Modifier order matters here. The top padding sits outside the gray background and leaves an
    // uncolored gap, while the click area and the background include the inner 8 dp padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .background(color = colorResource(R.color.semi_gray))
            .clickable { navigateToBudget(budgetYear) }
            .padding(8.dp)
    ) {
        Text(" Budget", fontSize = 16.sp, style = style.copy(fontWeight = FontWeight.SemiBold))
        // The start date is paired with approxStart and the end date with approxEnd, giving one
        // equal-width row each with the amount right-aligned.
        listOf(startDatum to approxStart, endDatum to approxEnd).forEach { (datum, saldo) ->
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(datum, modifier = Modifier.weight(1f), style = style)
                Text(decimalFormat.format(saldo), modifier = Modifier.weight(1f), style = style.copy(textAlign = TextAlign.Right))
            }
        }
        Text("Budget vom $budgetTs", modifier = Modifier.padding(top = 8.dp), style = style)
        // Only status 1 counts as generated live data; every other value reads as open.
        Text(if (status == 1) "Status: Live Daten erzeugt" else "Status: offen", style = style)
    }
}

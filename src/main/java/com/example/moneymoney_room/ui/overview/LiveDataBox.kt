/*
 * Renders a clickable summary card for one budget year from values the caller has already
 * computed: two balances, the year string and a preformatted current-date string. A utility turns
 * the year into start and end date labels, and one shared pattern formats both balances before
 * layout. The card is a Box holding a Column of four rows: a header, a start row, an end row and a
 * current-date row. The composable keeps no state of its own, and tapping the gray area passes the
 * unchanged budgetYear to navigateToMonthly.
 */
package com.example.moneymoney_room.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.moneymoney_room.R
import com.example.moneymoney_room.util.Utilities
import java.text.DecimalFormat

/**
 * Card, die Start- und Enddatum des Budgetjahres mit dem jeweiligen Saldo sowie das aktuelle Datum anzeigt.
 * Ein Klick darauf öffnet die Monatsansicht des Budgetjahres.
 **/

@Composable
fun LiveDataBox(
    navigateToMonthly: (String) -> Unit,
    budgetYear:        String,
    start:             Double,
    end:               Double,
    nowString:         String
) {

    // The returned pair is destructured by position, so its first element labels the start-balance
    // row and its second the end-balance row; if their order changed, the labels would swap but
    // the amounts would not.
    val (startDatum, endDatum) = Utilities.getFormattedStartAndEndDatesForYear(budgetYear)
    // The pattern groups thousands and prints at least one integer digit and exactly two decimals,
    // using the default locale's symbols. For example, 1234.5 becomes 1,234.50 under an English
    // locale and 1.234,50 under a German one. The formatter is rebuilt on every recomposition.
    val decimalFormat = DecimalFormat("#,##0.00")
    val startSaldo = decimalFormat.format(start)
    val finalSaldo = decimalFormat.format(end)

    // Modifier order matters here because padding comes before background and clickable, so the
    // top 24 dp stay transparent and untappable while the gray area below is the touch target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .background(color = colorResource(R.color.semi_gray))
            .clickable { navigateToMonthly(budgetYear) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // In the header row, the leading space in the text keeps the label off the icon, and
            // the icon's contentDescription gives screen readers the same word.
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_nightlife_24),
                    contentDescription = "Live",
                    tint = colorResource(R.color.white)
                )
                Text(
                    text = " Live",
                    fontSize = 16.sp,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Right
                    )
                )
            }
            // Both texts take weight 1f, so each gets half the row width. The date is left-aligned
            // in the left half and the balance right-aligned in the right half, which lines the
            // amounts up at the card's right edge.
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = startDatum,
                    modifier = Modifier
                        .weight(1f),
                    fontSize = 14.sp,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Left
                    )
                )
                Text(
                    text = startSaldo,
                    modifier = Modifier
                        .weight(1f),
                    fontSize = 14.sp,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Right
                    )
                )
            }
            // This row uses the same half-and-half layout as the start row, pairing the end date
            // with the final balance so both amounts stay in one column.
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = endDatum,
                    modifier = Modifier
                        .weight(1f),
                    fontSize = 14.sp,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Left
                    )
                )
                Text(
                    text = finalSaldo,
                    modifier = Modifier
                        .weight(1f),
                    fontSize = 14.sp,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Right
                    )
                )
            }
            // The extra 8 dp of top padding sets the current date apart from the balance rows, and
            // nowString is shown unchanged after the fixed prefix.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Datum ${nowString}",
                    fontSize = 14.sp,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Right
                    )
                )
            }
        }
    }
}

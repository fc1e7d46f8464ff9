/*
 * Shows one year as twelve month cards with their summed item amounts and budgets.
 * MonthlyViewModel reads the year from the navigation arguments, filters all items and all budget
 * items to that year, and follows the year's live end balance. MonthlyScreen turns both lists into
 * per-month totals on every recomposition. It hands them, together with a navigation callback and
 * the end balance, to MonthlyTotalItemContent, which renders each row. getBudgetTotalForMonth
 * looks up a month's budget by its month and year strings.
 */
package com.example.moneymoney_room.ui.monthly

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.date
import com.example.moneymoney_room.data.signedAmount
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/** The items and budget items of one year, and the year's live end balance. */
class MonthlyViewModel(savedStateHandle: SavedStateHandle, database: AppDatabase) : ViewModel() {

    /**
     * Throws IllegalStateException when the route carries no year argument. Years are compared as
     * text, so the argument must match what Int.toString produces for the year.
     */
    val year: String = checkNotNull(savedStateHandle.get<String>(MonthlyDestination.year))

    /**
     * The DAO returns every item, so each database change filters the full list again by the year
     * of each timestamp.
     */
    val monthlyUiState: StateFlow<MonthlyUiState> = database.itemDao().getAllItems()
        .map { list -> MonthlyUiState(list.filter { Utilities.getDateFromTimestamp(it.timestamp).year.toString() == year }) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MonthlyUiState())

    val budgetUiState: StateFlow<BudgetUiState> = database.budgetItemDao().getAll()
        .map { list -> BudgetUiState(list.filter { it.date().year.toString() == year }) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), BudgetUiState())

    /**
     * Yields 0.0 when no configuration has this budget year, and also before the first emission.
     */
    val endSaldo: StateFlow<Double> = database.configurationsWithSaldos()
        .map { list -> list.firstOrNull { it.budgetYear.toString() == year }?.endSaldo ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0.0)

    /** The sum of the item amounts of each month, "1" to "12". */
    fun monthlyTotals(monthlyUiState: MonthlyUiState): List<MonthlyTotal> = (1..12).map { month ->
        MonthlyTotal(year, month.toString(), monthlyUiState.list
            .filter { Utilities.getDateFromTimestamp(it.timestamp).monthValue == month }
            .sumOf { it.amount })
    }

    /** The budget (income - expense) of each month, "1" to "12". */
    fun budgetTotals(budgetUiState: BudgetUiState): List<MonthlyTotal> = (1..12).map { month ->
        MonthlyTotal(year, month.toString(), budgetUiState.list.filter { it.date().monthValue == month }.sumOf { it.signedAmount() })
    }
}

/** The budget total of that month and year in the list, 0.0 when none. */
fun getBudgetTotalForMonth(month: String, year: String, budgetTotalsList: List<Any?>): Double =
    budgetTotalsList.filterIsInstance<MonthlyTotal>().firstOrNull { it.month == month && it.year == year }?.totalAmount ?: 0.0

@Composable
fun MonthlyScreen(
    navigateToMonthlyDetail: (month: String, year: String, endSaldo: Double, totalAmount: Double) -> Unit,
    navigateToList: () -> Unit,
    navigateBack: () -> Unit,
    viewModel: MonthlyViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val monthlyUiState by viewModel.monthlyUiState.collectAsState()
    val budgetUiState by viewModel.budgetUiState.collectAsState()
    val endSaldo by viewModel.endSaldo.collectAsState()
    // Recomputed on each recomposition, and every month appears even without items. Example: items
    // of 10.0 and -4.0 in March give a March total of 6.0; a month without items gives 0.0.
    val totals = viewModel.monthlyTotals(monthlyUiState)
    // Budget totals use the same unpadded month keys, "1" to "12", as the item totals. A lookup
    // with "03" would find nothing and yield 0.0.
    val itemContent = MonthlyTotalItemContent(totals, viewModel.budgetTotals(budgetUiState),
        MonthlyNavigationCallback(navigateToMonthlyDetail), endSaldo)

    Scaffold(topBar = {
        MoneyMoneyTopAppBar(title = viewModel.year, canNavigateBack = true, navigateUp = navigateBack)
    }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            Button(onClick = navigateToList, modifier = Modifier.padding(8.dp), content = listButtonContent)
            LazyColumn {
                // There are always twelve rows, one per month in calendar order, as monthlyTotals
                // builds them.
                items(count = totals.size, contentType = ItemContentTypeAt(NullItemKey, totals)) { index ->
                    itemContent(this, index)
                }
            }
        }
    }
}

/** A month with its live total and its budget. */
@Composable
fun MonthlyCard(month: String, totalAmount: String, budget: String, cardColor: Color, modifier: Modifier) {
    // The caller chooses the background color; the text is always black on it.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = cardColor, contentColor = Color.Black)
    ) {
        Row(modifier = Modifier.padding(12.dp)) {
            // Month.of throws for text that is not a number from 1 to 12. Names are German
            // whatever the device locale, so "3" shows as März.
            Text(Month.of(month.toInt()).getDisplayName(TextStyle.FULL, Locale.GERMAN),
                modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Column {
                // totalAmount and budget arrive already formatted; this card only lays them out.
                Text(totalAmount, fontWeight = FontWeight.Bold)
                Text("Budget $budget", fontSize = 12.sp)
            }
        }
    }
}

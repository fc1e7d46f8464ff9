/*
 * Lists the items of one month and lets the user add an entry dated to that month. The route
 * carries month, year and end balance as text, and MonthlyDetailsViewModel parses them and filters
 * the whole item table down to that month. The screen collects that state, shows heading, end
 * balance and total, and saves new entries through saveMonthlyItem; the list changes only through
 * the view model's flow.
 */
package com.example.moneymoney_room.ui.MonthlyDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.ui.entry.ColumnItemDetailsEntry
import com.example.moneymoney_room.ui.monthly.MonthlyUiState
import com.example.moneymoney_room.ui.navigation.NavigationDestination
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Suspends until the view model's insert returns; the add button calls it from a launched
 * coroutine.
 */
internal suspend fun saveMonthlyItem(model: MonthlyDetailsViewModel, editableItem: Item) {
    model.saveItem(editableItem)
}

object MonthlyDetailsDestination : NavigationDestination {
    override val route = "monthlyDetails"
    override val titleRes = R.string.details
    const val month = "month"
    const val year = "year"
    const val endSaldo = "endSaldo"
    const val totalAmount = "totalAmount"
    /**
     * Yields monthlyDetails/{month}/{year}/{endSaldo}/{totalAmount}; the placeholders must match
     * the names the view model reads.
     */
    val routeWithArgs = "$route/{$month}/{$year}/{$endSaldo}/{$totalAmount}"
}

/** The items of one month of one year. */
class MonthlyDetailsViewModel(savedStateHandle: SavedStateHandle, private val database: AppDatabase) : ViewModel() {
    val month: Int = checkNotNull(savedStateHandle.get<String>(MonthlyDetailsDestination.month)).toInt()
    val year: Int = checkNotNull(savedStateHandle.get<String>(MonthlyDetailsDestination.year)).toInt()
    val endSaldo: Double = checkNotNull(savedStateHandle.get<String>(MonthlyDetailsDestination.endSaldo)).toDouble()

    /**
     * Re-filters every emission of the full item list. WhileSubscribed(5_000) keeps the upstream
     * alive for five seconds after the last collector leaves, and collectors see a default
     * MonthlyUiState until the first list arrives.
     */
    val monthlyUiState: StateFlow<MonthlyUiState> = database.itemDao().getAllItems()
        .map { list ->
            MonthlyUiState(list.filter {
                val date = Utilities.getDateFromTimestamp(it.timestamp)
                // monthValue counts from 1, like the month argument, so March matches 3.
                date.year == year && date.monthValue == month
            })
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MonthlyUiState())

    suspend fun saveItem(item: Item) {
        database.itemDao().insert(item)
    }
}

@Composable
fun MonthlyDetailsScreen(
    navigateToDetails: (Int) -> Unit,
    navigateBack: () -> Unit,
    viewModel: MonthlyDetailsViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val scope = rememberCoroutineScope()
    val monthlyUiState by viewModel.monthlyUiState.collectAsState()
    val items = monthlyUiState.list
    val decimalFormat = DecimalFormat("#,##0.00")
    var description by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }

    Scaffold(topBar = {
        MoneyMoneyTopAppBar(title = stringResource(R.string.details), canNavigateBack = true, navigateUp = navigateBack)
    }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(8.dp)) {
            // Month.of throws DateTimeException unless month is 1 to 12; the name is always
            // German.
            Text("${Month.of(viewModel.month).getDisplayName(TextStyle.FULL, Locale.GERMAN)} ${viewModel.year}",
                fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The pattern groups thousands and forces two decimals using the default locale's
            // symbols, e.g. 1234.5 prints as 1,234.50 under an English locale.
            Text("Endsaldo ${decimalFormat.format(viewModel.endSaldo)}")
            // Sums only this month's items and shows 0.00 when there are none.
            Text("Total ${decimalFormat.format(items.sumOf { it.amount })}")
            ColumnItemDetailsEntry(description, stringResource(R.string.description), KeyboardType.Text) { description = it }
            ColumnItemDetailsEntry(amount, stringResource(R.string.amount), KeyboardType.Number) { amount = it }
            Button(
                onClick = {
                    val item = Item(name = description, description = description, amount = amount.toDouble(),
                        timestamp = Utilities.getLongFromStringDate("1.${viewModel.month}.${viewModel.year}"))
                    scope.launch { saveMonthlyItem(viewModel, item) }
                    description = ""
                    amount = ""
                },
                enabled = description.isNotBlank() && amount.toDoubleOrNull() != null,
                content = addButtonContent
            )
            LazyColumn {
                // Rows are identified by position only, and tapping one passes the item's id to
                // navigateToDetails.
                items(count = items.size) { index ->
                    ItemContent(items, { navigateToDetails(it.id) }, index)
                }
            }
        }
    }
}

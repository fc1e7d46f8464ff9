/*
 * Shows and edits the budget of one year, one month and one tab at a time. BudgetFormViewModel
 * takes year, month and tab from the route and streams every budget item of that year. The screen
 * then filters that list by the selected month and by whether debit matches tab 0. Month and tab
 * are Compose state, so the button rows change the list without another query or navigation. The
 * add button inserts an empty item and opens its details by the new id. The other button copies
 * the year's budget into items and marks the year's configuration.
 */
package com.example.moneymoney_room.ui.budgetForm

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.data.date
import com.example.moneymoney_room.data.signedAmount
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.ui.budgetDetails.PressIconButton
import com.example.moneymoney_room.ui.monthly.BudgetUiState
import com.example.moneymoney_room.ui.navigation.NavigationDestination
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * routeWithArgs is "budgetForm/{year}/{month}/{tab}"; callers must fill the segments in that
 * order, as in "budgetForm/2024/3/1".
 */
object BudgetFormDestination : NavigationDestination {
    override val route = "budgetForm"
    override val titleRes = R.string.budgetFormScreen
    const val year = "year"
    const val month = "month"
    const val tab = "tab"
    val routeWithArgs = "$route/{$year}/{$month}/{$tab}"
}

/** The budget items of one year; month (1 - 12) and tab (0 = Einnahmen, 1 = Ausgaben) choose the ones shown. */
class BudgetFormViewModel(savedStateHandle: SavedStateHandle, private val database: AppDatabase) : ViewModel() {

    /**
     * year is fixed for this ViewModel; another year needs a new route and therefore a new back
     * stack entry.
     */
    val year: Int = checkNotNull(savedStateHandle.get<String>(BudgetFormDestination.year)).toInt()
    /**
     * month and tab start from the route, but the screen changes them afterwards without updating
     * the route arguments.
     */
    var month by mutableIntStateOf(checkNotNull(savedStateHandle.get<String>(BudgetFormDestination.month)).toInt())
    var tab by mutableIntStateOf(checkNotNull(savedStateHandle.get<String>(BudgetFormDestination.tab)).toInt())

    /**
     * The year filter runs on every emission, so the list holds only that year's items, in
     * timestamp order. WhileSubscribed(5_000) keeps the query running for five seconds after the
     * screen stops collecting.
     */
    val budgetUiState: StateFlow<BudgetUiState> = database.budgetItemDao().getAll()
        .map { list -> BudgetUiState(list.filter { it.date().year == year }) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), BudgetUiState())

    /** Inserts an empty budget item on the first of the shown month, in the shown tab; returns its id. */
    suspend fun addBudgetItem(): Int = database.budgetItemDao().insert(
        BudgetItem(debit = tab == 0, timestamp = LocalDateTime.of(year, month, 1, 12, 0).toEpochSecond(ZoneOffset.UTC))
    ).toInt()

    /** Every budget item of the year becomes one item; the year's configuration gets status 1. */
    suspend fun generateLiveData() {
        // Reads the current budget once. Each budget item becomes an item with the signed amount
        // and the timestamp converted from seconds to milliseconds. For example, an expense of
        // 80.0 at 1709294400 becomes -80.0 at 1709294400000.
        database.budgetItemDao().getAll().first().filter { it.date().year == year }.forEach {
            database.itemDao().insert(
                Item(name = it.name, description = it.name, amount = it.signedAmount(),
                    timestamp = it.timestamp * 1000, category = it.category, recurId = it.id)
            )
        }
        // A year without a configuration row still gets its items; only the update to status 1 and
        // ts is skipped.
        database.configurationDao().getByYear(year)?.let {
            database.configurationDao().update(it.copy(status = 1, ts = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)))
        }
    }
}

/**
 * Maps 1 to 12 onto the labels, matching LocalDateTime.monthValue, so a key can be compared
 * directly with viewModel.month.
 */
private val monthNames = listOf("Jan", "Feb", "Mär", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez")
    .mapIndexed { index, name -> index + 1 to name }.toMap()
/**
 * Keys match viewModel.tab: 0 shows debit items, 1 shows the others.
 */
private val tabNames = mapOf(0 to "Einnahmen", 1 to "Ausgaben")

@Composable
fun BudgetFormScreen(
    navigateToBudgetDetails: (Int) -> Unit,
    navigateBack: () -> Unit,
    viewModel: BudgetFormViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // The scope is tied to this composition, so a launched insert or generation is cancelled if
    // the screen leaves composition first.
    val scope = rememberCoroutineScope()
    // Holds the empty BudgetUiState until the first query result arrives.
    val budgetUiState by viewModel.budgetUiState.collectAsState()
    // Reading viewModel.month and viewModel.tab here makes the filter rerun whenever a button
    // changes them.
    val shown = budgetUiState.list.filter { it.date().monthValue == viewModel.month && it.debit == (viewModel.tab == 0) }
    // Uses the default locale's separators; with English symbols, 1234.5 prints as "1,234.50".
    val decimalFormat = DecimalFormat("#,##0.00")

    Scaffold(topBar = {
        MoneyMoneyTopAppBar(
            title = stringResource(R.string.budgetFormScreen) + " " + viewModel.year,
            canNavigateBack = true,
            navigateUp = navigateBack
        )
    }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                // Each button gets its month key and writes the value it reports back into
                // viewModel.month.
                monthNames.keys.forEach { month ->
                    PressIconButton(month, month == viewModel.month, { viewModel.month = it }, monthNames,
                        colorResource(if (month == viewModel.month) R.color.primary_background else R.color.light_gray),
                        Modifier.padding(2.dp))
                }
            }
            Row {
                // Unselected tabs are light and the selected one is dark, blue for tab 0 and red
                // for tab 1. weight(1f) splits the row evenly.
                tabNames.keys.forEach { tab ->
                    PressIconButton(tab, tab == viewModel.tab, { viewModel.tab = it }, tabNames,
                        colorResource(when {
                            tab != viewModel.tab -> if (tab == 0) R.color.light_blue else R.color.light_red
                            else -> if (tab == 0) R.color.dark_blue else R.color.dark_red
                        }),
                        Modifier.padding(2.dp).weight(1f))
                }
            }
            Row {
                // The insert finishes before navigating, so the details screen finds the new row.
                // For example, year 2024, month 3, tab 1 stores a non-debit item at 2024-03-01
                // 12:00 UTC; noon keeps date() on the same calendar day in any zone within 12
                // hours of UTC.
                Button(onClick = { scope.launch { navigateToBudgetDetails(viewModel.addBudgetItem()) } }, modifier = Modifier.padding(4.dp)) {
                    Icon(painter = painterResource(R.drawable.add_24), contentDescription = "Neu")
                }
                // Each press inserts a complete new set of items for the year.
                Button(onClick = { scope.launch { viewModel.generateLiveData() } }, modifier = Modifier.padding(4.dp)) {
                    Text("Live Daten erzeugen")
                }
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The keys are primary-key ids, so rows keep their identity when the month, the
                // tab or the data change.
                items(shown, key = { it.id }) { budgetItem ->
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp)
                        .background(colorResource(if (budgetItem.debit) R.color.light_blue else R.color.light_red))
                        .clickable { navigateToBudgetDetails(budgetItem.id) }
                        .padding(12.dp)) {
                        Text(budgetItem.name, modifier = Modifier.weight(1f))
                        Text(budgetItem.category, modifier = Modifier.weight(1f))
                        // Shows the unsigned stored amount; the row colour tells debit rows from
                        // the others.
                        Text(decimalFormat.format(budgetItem.amount))
                    }
                }
            }
        }
    }
}

/*
 * Shows every item as a card in a date-ordered list and scrolls to today's position. ListViewModel
 * turns the item DAO's flow into a StateFlow that stays null until the first result arrives.
 * ListScreen draws nothing until then and shows BudgetInfoScreen when the list is empty. Otherwise
 * it keys each row by its id and opens the details on a tap. After each new list it picks the
 * first item dated today or later and passes that index to scrollToTodayItem.
 */
package com.example.moneymoney_room.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.ui.BudgetInfoScreen
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

/** All items, ordered by date; null until the database has answered. */
class ListViewModel(database: AppDatabase) : ViewModel() {
    /**
     * Upstream collection stops 5 seconds after the last collector leaves, so a quick
     * configuration change keeps the current list.
     */
    val listUiState: StateFlow<ListUiState?> = database.itemDao().getAllItems()
        .map { ListUiState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}

@Composable
fun ListScreen(
    navigateToDetails: (Int) -> Unit,
    navigateToEntry: () -> Unit,
    navigateBack: () -> Unit,
    viewModel: ListViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val listUiState by viewModel.listUiState.collectAsState()
    // While the state is still null the composable returns early and emits nothing, so no
    // empty-list screen appears before the data arrives.
    val items = listUiState?.list ?: return
    val lazyListState = rememberLazyListState()

    Scaffold(
        topBar = { MoneyMoneyTopAppBar(title = stringResource(R.string.list), canNavigateBack = true, navigateUp = navigateBack) },
        floatingActionButton = {
            FloatingActionButton(onClick = navigateToEntry) {
                Icon(painter = painterResource(R.drawable.add_24), contentDescription = stringResource(R.string.entry))
            }
        }
    ) { innerPadding ->
        if (items.isEmpty()) {
            BudgetInfoScreen(viewModel, LocalContext.current)
        } else {
            LazyColumn(state = lazyListState, modifier = Modifier.padding(innerPadding)) {
                // Keys come from item ids, so rows keep their state when items are inserted or
                // reordered.
                items(count = items.size, key = ItemKeyOf({ it.id }, items)) { index ->
                    ItemContent(items, { navigateToDetails(it.id) })(this, index)
                }
            }
        }
    }

    // Keyed on the list, so the scroll runs again each time the database emits a changed list.
    // Example: items dated yesterday, today at 09:00 and tomorrow give index 1. When every item is
    // in the past, the last index is used.
    LaunchedEffect(items) {
        // The first item dated today or later; past the end the last one.
        val startOfToday = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val todayItemIndex = Ref.IntRef()
        todayItemIndex.element = items.indexOfFirst { it.timestamp >= startOfToday }.takeIf { it >= 0 } ?: (items.size - 1)
        // This guard keeps the fallback of items.size - 1, which is -1 for an empty list, from
        // reaching the scroll.
        if (items.isNotEmpty()) scrollToTodayItem(lazyListState, todayItemIndex)
    }
}

/** One item: its date, description (or name), category and amount. */
@Composable
fun ItemCard(item: Item, modifier: Modifier) {
    Card(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp, vertical = 4.dp)) {
        Row(modifier = Modifier.padding(12.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                // The timestamp is shown as a two-digit day and month and a four-digit year,
                // separated by dots.
                Text(Utilities.getDateFromTimestamp(item.timestamp).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), fontSize = 12.sp)
                // A blank description falls back to the item's name.
                Text(item.description.ifBlank { item.name }, fontWeight = FontWeight.Bold)
                Text(item.category, fontSize = 12.sp)
            }
            // Grouping and decimal separators follow the default locale. For example, 1234.5
            // prints as 1,234.50 in an English locale, and negative amounts keep their minus sign.
            Text(DecimalFormat("#,##0.00").format(item.amount), fontWeight = FontWeight.Bold)
        }
    }
}

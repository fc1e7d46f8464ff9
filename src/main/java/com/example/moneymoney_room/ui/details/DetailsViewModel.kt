/*
 * Backs the screen that edits one existing item, and holds form pieces shared with the budget item
 * screen. DetailsViewModel takes the item id from the route and loads the item once into Compose
 * state. It replaces that state on every edit, recomputing validity, and writes it back on save or
 * delete. DateButton and CategoryDropDown only display values and report choices; the caller owns
 * the date picker and stores the selected category.
 */
package com.example.moneymoney_room.ui.details

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.ui.entry.ColumnItemDetailsEntry
import com.example.moneymoney_room.ui.entry.ItemDetails
import com.example.moneymoney_room.ui.entry.isValid
import com.example.moneymoney_room.ui.entry.toItem
import com.example.moneymoney_room.ui.entry.toItemDetails
import com.example.moneymoney_room.ui.entry.toItemUiState
import com.example.moneymoney_room.ui.navigation.NavigationDestination
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * routeWithArgs is "details/{itemId}"; MoneyMoneyApp fills it through navigateToDetails.
 */
object DetailsDestination : NavigationDestination {
    override val route = "details"
    override val titleRes = R.string.details
    const val itemIdArg = "itemId"
    val routeWithArgs = "$route/{$itemIdArg}"
}

class DetailsViewModel(savedStateHandle: SavedStateHandle, private val database: AppDatabase) : ViewModel() {

    /**
     * Throws if the route lacks itemId or if its value is not an integer.
     */
    private val itemId: Int = checkNotNull(savedStateHandle.get<String>(DetailsDestination.itemIdArg)).toInt()

    // Loaded before the first composition: the screen remembers the first date string it sees.
    var itemUiState by mutableStateOf(runBlocking {
        (database.itemDao().getItem(itemId).first()?.toItemDetails() ?: ItemDetails()).toItemUiState()
    })
        private set

    /**
     * Builds a fresh ItemUiState, so isEntryValid always matches the details just given.
     */
    fun updateDetailUiState(itemDetails: ItemDetails) {
        itemUiState = itemDetails.toItemUiState()
    }

    /**
     * Room updates by primary key; invalid details stay in state but are not written.
     */
    suspend fun updateItem() {
        if (itemUiState.itemDetails.isValid()) {
            database.itemDao().update(itemUiState.itemDetails.toItem())
        }
    }

    /** Deletes the item and every item generated from the same budget item. */
    suspend fun deleteWholeRecurTransaction() {
        // Deletes the shown row by its id, then every row with the same recurId. For example,
        // recurId 4 removes all items generated from budget item 4, while an item with a null
        // recurId removes only itself.
        val item = itemUiState.itemDetails.toItem()
        database.itemDao().delete(item)
        item.recurId?.let { database.itemDao().deleteByRecurId(it) }
    }
}

@Composable
fun detailScreenBodyHeader() {
    Text(stringResource(R.string.details), fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

/**
 * Edits amount, description, date and category; each callback copies the details with one field
 * changed and passes the result to onValueChange.
 */
@Composable
fun detailScreenBodyItem(
    itemDetails: ItemDetails,
    myDateString: String,
    mDate: String,
    mDatePickerDialog: DatePickerDialog,
    expanded: Boolean,
    items: List<String>,
    onValueChange: (ItemDetails) -> Unit
) {
    ColumnItemDetailsEntry(itemDetails.amount, stringResource(R.string.amount), KeyboardType.Number) {
        onValueChange(itemDetails.copy(amount = it))
    }
    ColumnItemDetailsEntry(itemDetails.description, stringResource(R.string.description), KeyboardType.Text) {
        onValueChange(itemDetails.copy(description = it))
    }
    DateButton(mDate, mDatePickerDialog)
    CategoryDropDown(itemDetails.category, expanded, items) { onValueChange(itemDetails.copy(category = it)) }
}

/** Shows the date and opens the date picker. */
@Composable
fun DateButton(mDate: String, mDatePickerDialog: DatePickerDialog) {
    Row {
        Text(stringResource(R.string.date_label), modifier = Modifier.padding(top = 16.dp, end = 8.dp))
        // The button only shows the dialog, so the dialog must already carry the listener that
        // stores the chosen date.
        OutlinedButton(
            modifier = Modifier.padding(top = 8.dp),
            shape = RoundedCornerShape(percent = 50),
            onClick = { mDatePickerDialog.show() }
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = R.drawable.ic_baseline_today_24),
                contentDescription = "Date Button",
                tint = Color.Unspecified
            )
            Text(modifier = Modifier.padding(4.dp), text = mDate)
        }
    }
}

/** A button with the chosen category that drops down the list of categories. */
@Composable
fun CategoryDropDown(category: String, expanded: Boolean, categories: List<String>, onSelect: (String) -> Unit) {
    // remember without a key keeps only the first expanded value and ignores later ones. After
    // that, the menu opens and closes only through this local state.
    var isExpanded by remember { mutableStateOf(expanded) }
    Row {
        Text("Kategorie", modifier = Modifier.padding(top = 16.dp, end = 8.dp))
        OutlinedButton(modifier = Modifier.padding(top = 8.dp), onClick = { isExpanded = true }) {
            // A blank category shows "-", so the button is never empty.
            Text(category.ifBlank { "-" })
        }
        DropdownMenu(expanded = isExpanded, onDismissRequest = { isExpanded = false }) {
            categories.forEach {
                // Reports the choice before closing; the caller must store it, or the button keeps
                // showing the old category.
                DropdownMenuItem(text = { Text(it) }, onClick = {
                    onSelect(it)
                    isExpanded = false
                })
            }
        }
    }
}

@Composable
fun detailScreenBodyButtonSave() {
    Text(stringResource(R.string.save_action))
}

@Composable
fun detailScreenBodyButtonDelete() {
    Text("Löschen")
}

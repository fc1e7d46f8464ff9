/*
 * Backs the screen that edits one budget item. The item id comes from the route, and the item is
 * loaded once into Compose state. The fields composable reports each edit as a whole new
 * BudgetItemDetails, which updateUiState stores. updateItem or deleteItem then writes the current
 * state back to the database. Amount is kept as typed text and is parsed to a Double only when
 * converted to a BudgetItem.
 */
package com.example.moneymoney_room.ui.budgetDetails

import android.app.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.BudgetItem
import com.example.moneymoney_room.ui.details.CategoryDropDown
import com.example.moneymoney_room.ui.details.DateButton
import com.example.moneymoney_room.ui.entry.ColumnItemDetailsEntry
import com.example.moneymoney_room.ui.navigation.NavigationDestination
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * routeWithArgs is "budgetDetails/{budgetItemId}"; the placeholder must equal budgetItemIdArg for
 * the ViewModel to find the value.
 */
object BudgetDetailsDestination : NavigationDestination {
    override val route = "budgetDetails"
    override val titleRes = R.string.budgetDetails
    const val budgetItemIdArg = "budgetItemId"
    val routeWithArgs = "$route/{$budgetItemIdArg}"
}

/** The editable fields of a BudgetItem; amount as typed, timestamp in epoch seconds. */
data class BudgetItemDetails(
    val id: Int = 0,
    val name: String = "",
    val amount: String = "",
    val debit: Boolean = false,
    var timestamp: Long = 0,
    val category: String = ""
)

data class BudgetItemUiState(
    val budgetItemDetails: BudgetItemDetails = BudgetItemDetails(),
    val ausgaben: List<String> = listOf("Wohnen", "Lebensmittel", "Mobilität", "Versicherung", "Freizeit", "Diverses"),
    val einnahmen: List<String> = listOf("Lohn", "Bonus", "Zinsen", "Diverses")
) {
    fun isEntryValid(): Boolean =
        budgetItemDetails.name.isNotBlank() && budgetItemDetails.amount.toDoubleOrNull() != null
}

/**
 * An unparsable amount becomes 0.0; updateItem never writes such text because it checks
 * isEntryValid first.
 */
fun BudgetItemDetails.toBudgetItem() = BudgetItem(id, name, amount.toDoubleOrNull() ?: 0.0, debit, timestamp, category)

/**
 * The amount text is the Double's toString, so 12.5 gives "12.5" and 100.0 gives "100.0".
 */
fun BudgetItem.toBudgetItemDetails() = BudgetItemDetails(id, name, amount.toString(), debit, timestamp, category)

class BudgetDetailsViewModel(savedStateHandle: SavedStateHandle, private val database: AppDatabase) : ViewModel() {

    // checkNotNull throws if the route has no budgetItemId, and toInt throws on text that is not
    // an integer.
    private val budgetItemId: Int =
        checkNotNull(savedStateHandle.get<String>(BudgetDetailsDestination.budgetItemIdArg)).toInt()

    // Loaded before the first composition: the screen remembers the first date string it sees.
    var budgetItemUiState by mutableStateOf(runBlocking {
        // runBlocking holds the creating thread until Room returns the current row. A missing row
        // gives empty details with id 0.
        BudgetItemUiState(database.budgetItemDao().getBudgetItem(budgetItemId).first()?.toBudgetItemDetails() ?: BudgetItemDetails())
    })
        private set

    // Replaces only the details; the category lists are kept.
    fun updateUiState(budgetItemDetails: BudgetItemDetails) {
        budgetItemUiState = budgetItemUiState.copy(budgetItemDetails = budgetItemDetails)
    }

    // Invalid input is not written, but it stays in state, so the fields still show it.
    suspend fun updateItem() {
        if (budgetItemUiState.isEntryValid()) {
            database.budgetItemDao().update(budgetItemUiState.budgetItemDetails.toBudgetItem())
        }
    }

    // There is no validity check here. Room deletes by primary key, so the row with this id is
    // removed even if its other fields were edited or the amount text cannot be parsed.
    suspend fun deleteItem() {
        database.budgetItemDao().delete(budgetItemUiState.budgetItemDetails.toBudgetItem())
    }
}

@Composable
fun budgetDetailsTitleItem(title: String) {
    Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

/**
 * Each callback copies the current details with one field changed, so an edit never drops the
 * other fields. The date is shown and changed only through the dialog the caller passes in.
 */
@Composable
fun budgetDetailsFieldsItem(
    budgetItemDetails: BudgetItemDetails,
    dateString: String,
    mDate: String,
    mDatePickerDialog: DatePickerDialog,
    expanded: Boolean,
    categories: List<String>,
    onValueChange: (BudgetItemDetails) -> Unit
) {
    ColumnItemDetailsEntry(budgetItemDetails.name, "Name", KeyboardType.Text) {
        onValueChange(budgetItemDetails.copy(name = it))
    }
    ColumnItemDetailsEntry(budgetItemDetails.amount, stringResource(R.string.amount), KeyboardType.Number) {
        onValueChange(budgetItemDetails.copy(amount = it))
    }
    DateButton(mDate, mDatePickerDialog)
    CategoryDropDown(budgetItemDetails.category, expanded, categories) { onValueChange(budgetItemDetails.copy(category = it)) }
}

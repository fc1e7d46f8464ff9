/*
 * Holds the item form model shared by the entry and details screens, plus the ViewModel that
 * creates new items. ItemDetails keeps amount as text while editing. toItem parses that text,
 * toItemDetails prints it back, and isValid decides whether a save writes anything. EntryViewModel
 * starts from empty details stamped with the current time and inserts one new row for each valid
 * save.
 */
package com.example.moneymoney_room.ui.entry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.ui.navigation.NavigationDestination

object EntryDestination : NavigationDestination {
    override val route = "entry"
    override val titleRes = R.string.entry
}

/** The editable fields of an Item; amount as typed, timestamp in epoch milliseconds. */
data class ItemDetails(
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val amount: String = "",
    val price: Double = 0.0,
    var timestamp: Long = System.currentTimeMillis(),
    val category: String = "",
    val recurId: Int? = null
)

/**
 * isEntryValid is stored rather than computed, so states should be built through toItemUiState to
 * keep it in step with the details.
 */
data class ItemUiState(
    val itemDetails: ItemDetails = ItemDetails(),
    val isEntryValid: Boolean = false,
    val entries: List<String> = listOf("Lebensmittel", "Wohnen", "Mobilität", "Freizeit", "Gesundheit", "Versicherung", "Lohn", "Diverses")
)

/**
 * A blank name takes the description in its place, and an unparsable amount becomes 0.0.
 */
fun ItemDetails.toItem(): Item = Item(
    id = id,
    name = name.ifBlank { description },
    description = description,
    amount = amount.toDoubleOrNull() ?: 0.0,
    timestamp = timestamp,
    category = category,
    recurId = recurId
)

/**
 * price keeps the stored amount as a number; toItem does not read it and parses the amount text
 * instead.
 */
fun Item.toItemDetails(): ItemDetails = ItemDetails(
    id = id,
    name = name,
    description = description,
    amount = amount.toString(),
    price = amount,
    timestamp = timestamp,
    category = category,
    recurId = recurId
)

/** An entry is valid when the amount is a number and the description is not blank. */
fun ItemDetails.isValid(): Boolean = amount.toDoubleOrNull() != null && description.isNotBlank()

fun ItemDetails.toItemUiState() = ItemUiState(itemDetails = this, isEntryValid = isValid())

class EntryViewModel(private val database: AppDatabase) : ViewModel() {

    // The default ItemDetails reads System.currentTimeMillis() when this state is created, so a
    // new entry is dated at the moment the ViewModel starts.
    var itemUiState by mutableStateOf(ItemUiState())
        private set

    fun updateUiState(itemDetails: ItemDetails) {
        itemUiState = itemDetails.toItemUiState()
    }

    // With id 0, Room generates the key, so each valid save adds a new row; invalid details write
    // nothing.
    suspend fun saveItem() {
        if (itemUiState.itemDetails.isValid()) {
            database.itemDao().insert(itemUiState.itemDetails.toItem())
        }
    }
}

/** A labelled text field of the entry form. */
@Composable
fun ColumnItemDetailsEntry(
    value: String,
    fieldLabel: String,
    keyboardType: KeyboardType,
    onItemValueChange: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        OutlinedTextField(
            value = value,
            onValueChange = onItemValueChange,
            label = { Text(fieldLabel) },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

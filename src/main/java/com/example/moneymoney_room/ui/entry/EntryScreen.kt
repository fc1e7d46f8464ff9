/*
 * Builds the Compose screen for entering an item's amount, description and date, then saving it.
 * EntryScreen takes an EntryViewModel and passes its itemUiState and updateUiState into
 * EntryScreenBody. EntryScreenBody shows the fields and sends each text edit back as a copy of the
 * current ItemDetails. The date goes another way: the platform DatePickerDialog writes a timestamp
 * straight onto that ItemDetails object. Save starts a coroutine that waits for saveItem before
 * going back.
 */
package com.example.moneymoney_room.ui.entry

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.util.Utilities
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * With the default model, viewModel(factory = AppViewModelProvider.Factory) gets the view model
 * from the nearest ViewModelStoreOwner, so its state survives recomposition.
 */
@Composable
fun EntryScreen(
    navigateBack: () -> Unit,
    onNavigateUp: () -> Unit,
    navigateToList: () -> Unit,
    canNavigateBack: Boolean = true,
    modifier: Modifier = Modifier,
    model: EntryViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // This scope is tied to the composition, so a save already running is cancelled if the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        modifier = modifier,
        topBar = {
            MoneyMoneyTopAppBar(
                title = stringResource(R.string.entry),
                canNavigateBack = true,
                navigateUp = onNavigateUp
            )
        }
    ) {
        EntryScreenBody(
            itemUiState = model.itemUiState,
            navigateBack = navigateBack,
            onValueChange = model::updateUiState,
            onSaveClick = {
                coroutineScope.launch {
                    // saveItem is awaited before navigateBack runs, so the screen closes only
                    // after saving returns; if saveItem throws, navigation does not happen.
                    model.saveItem()
                    navigateBack()
                }
            }
        )
    }
}

@Composable
fun EntryScreenBody(
    itemUiState: ItemUiState,
    navigateBack: () -> Unit,
    onValueChange: (ItemDetails) -> Unit,
    onSaveClick: () -> Unit) {

    // Each recomposition reads a fresh snapshot, and the callbacks below copy from that snapshot.
    val itemDetails = itemUiState.itemDetails
    //region onDataSetListener
    val currentDateTime = LocalDateTime.now(ZoneId.systemDefault())
    val mYear = currentDateTime.year
    // DatePickerDialog expects zero-based months, so monthValue 3 (March) becomes 2 here.
    val mMonth = currentDateTime.monthValue - 1
    val mDay = currentDateTime.dayOfMonth

    // The dd.MM.yyyy pattern pads the day and month to two digits, so the first label for day 5 of
    // month 3 shows "05.03" followed by the year.
    val timeStamp = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault())
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    var myDateString = timeStamp.format(formatter)

    // remember keeps the label across recompositions, so the initial today string is used only on
    // first composition and later picks replace it.
    var mDate by remember { mutableStateOf(value = myDateString) }

    val mContext = LocalContext.current
    // The dialog is created again on every recomposition, always with today's year, month and day,
    // so it opens on today rather than on the last picked date.
    val mDatePickerDialog = DatePickerDialog(mContext,
        { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            // DatePicker months are zero-based
            mDate = "$dayOfMonth.${month + 1}.$year"
            // The picked string has no padding (for example "5.3" plus the year) and is the same
            // text shown on the button. The timestamp is set directly on the snapshot object,
            // without calling onValueChange.
            itemDetails.timestamp = Utilities.getLongFromStringDate(mDate)
        }, mYear, mMonth, mDay)
    //endregion

    Column {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 80.dp),
            contentPadding = PaddingValues(all = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            item {
                Spacer(modifier = Modifier.size(16.dp))
            }

            item {
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top

                ) {

                    // Each keystroke sends a copy with only amount replaced to onValueChange, so
                    // the view model owns the new state and recomposes this field with it.
                    ColumnItemDetailsEntry(value = itemDetails.amount,
                        fieldLabel = stringResource(R.string.amount),
                        keyboardType = KeyboardType.Number,
                        onItemValueChange = { onValueChange(itemDetails.copy(amount = it)) })

                } // close row

                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top) {

                    // Same pattern as the amount row: only description changes in the copy, and
                    // the keyboard is plain text.
                    ColumnItemDetailsEntry(itemDetails.description,
                        fieldLabel = stringResource(R.string.description),
                        keyboardType = KeyboardType.Text,
                        onItemValueChange = { onValueChange(itemDetails.copy(description = it)) }
                    )
                } // close row

                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top) {

                    Text(text = stringResource(R.string.date_label),
                        modifier = Modifier.wrapContentSize()
                            .padding(top = 16.dp, end = 8.dp))


                    // Clicking shows the dialog built above; its callback updates both the label
                    // and the timestamp.
                    OutlinedButton(
                        modifier = Modifier
                            .padding(top = 16.dp, end = 16.dp),
                        shape = RoundedCornerShape(percent = 50),
                        enabled = true,
                        onClick = { mDatePickerDialog.show() }
                    ) {
                        Icon(
                            modifier = Modifier.size(24.dp),
                            painter = painterResource(id = R.drawable.ic_baseline_today_24),
                            contentDescription = "Date Button",
                            tint = Color.Unspecified
                        )
                        // This shows the local mDate label, not a value read back from
                        // itemDetails.
                        Text(
                            modifier = Modifier.padding(4.dp),
                            text = mDate
                        )
                    }
                } // close row
            }
        } //Close Scroll Column
        Spacer(modifier = Modifier.size(16.dp))
        Row(modifier =
        Modifier
            .fillMaxWidth()
            .padding(all = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween

        ) {
            // The button is enabled only while itemUiState.isEntryValid is true. weight(1f) makes
            // it take the row's full free width.
            Button(
                onClick = onSaveClick,
                modifier = Modifier
                    .padding(2.dp)
                    .weight(weight = 1f),
                enabled = itemUiState.isEntryValid
            )
            {
                Text(stringResource(R.string.save_action))
            }
        }
    } // Close Column
}

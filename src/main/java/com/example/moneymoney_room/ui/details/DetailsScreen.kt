/*
 * Shows one stored item's details for editing and lets the user save or delete it. DetailsScreen
 * takes the item state and callbacks from DetailsViewModel and passes them into DetailScreenBody
 * inside a Scaffold with a top bar. The body works out the item's date from its timestamp and
 * builds a date picker limited to that calendar month. It then draws a header, the editable item
 * row and a row of Save and Delete buttons. Field edits go back through onValueChange to
 * updateDetailUiState, while save and delete run their view-model call in a coroutine and then
 * navigate back.
 */
package com.example.moneymoney_room.ui.details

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.ui.entry.ItemDetails
import com.example.moneymoney_room.ui.entry.ItemUiState
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDateTime
import java.time.Year
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

@Composable
fun DetailsScreen(
    navigateBack: () -> Unit,
    canNavigateBack: Boolean = true,
    navigateToEntry: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DetailsViewModel = viewModel(factory = AppViewModelProvider.Factory)

) {
    // The scope belongs to this composition, so it is used to launch the view-model calls
    // triggered by the buttons.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(modifier = modifier,
        topBar = {
            MoneyMoneyTopAppBar(title = stringResource(R.string.details),
                canNavigateBack = true,
                navigateUp = (navigateBack))
        }
    ) { paddingValues ->

        DetailScreenBody(
            itemUiState = viewModel.itemUiState,
            navigateBack,
            navigateToEntry,
            onValueChange = viewModel::updateDetailUiState,
            onSaveClick = {
                coroutineScope.launch {
                    // Inside the launched coroutine, navigateBack runs only after updateItem
                    // returns, so the screen is left after the update call has finished.
                    viewModel.updateItem()
                    navigateBack()
                }
            },
            onDeleteClick = {
                coroutineScope.launch {
                    // Deletion follows the same order as save: the view-model call runs first and
                    // navigation happens after it returns.
                    viewModel.deleteWholeRecurTransaction()
                    navigateBack()
                }
            }

        )
    }
}

@Composable
fun DetailScreenBody(
    itemUiState: ItemUiState,
    navigateBack: () -> Unit,
    navigateToEntry: () -> Unit,
    onValueChange: (ItemDetails) -> Unit,
    onSaveClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {


    val mContext = LocalContext.current

    val itemDetails = itemUiState.itemDetails

    // The year, month and day from here seed the date picker's initial selection and its month
    // limits.
    var dateFromTimestamp = Utilities.getDateFromTimestamp(itemDetails.timestamp)
    val mYear: Int = dateFromTimestamp.year
    // The picker and Calendar count months from zero, so java.time's month is reduced by one, for
    // example March gives 3 - 1 = 2, which equals Calendar.MARCH.
    val mMonth: Int = dateFromTimestamp.monthValue - 1
    val mDay: Int = dateFromTimestamp.dayOfMonth



    // The timestamp is converted again with the system time zone only to build the "dd.MM.yyyy"
    // text shown before any pick.
    var time = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(itemDetails.timestamp),
        ZoneId.systemDefault()
    )
    // Formatting the date
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    var myDateString = time.format(formatter)
    // remember keeps the picked text across recompositions; the formatted string is only its
    // starting value.
    var mDate by remember { mutableStateOf(myDateString) }



    val mLimitCalendar: Calendar = Calendar.getInstance()


    // The date picker is limited to the month of the item
    val lastDayOfMonth = when (mMonth) {
        // For example, mYear 2024 is a leap year and gives 29, while 2023 gives 28.
        Calendar.FEBRUARY -> if (Year.isLeap(mYear.toLong())) 29 else 28
        Calendar.APRIL, Calendar.JUNE, Calendar.SEPTEMBER, Calendar.NOVEMBER -> 30
        else -> 31
    }

    // The dialog opens on the item's current date; its callback updates both the displayed text
    // and the item's timestamp.
    val mDatePickerDialog = DatePickerDialog(
        mContext,
        R.style.DialogTheme,
        { _: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
            mDate = "$selectedDay.${selectedMonth + 1}.$selectedYear"
            // The picked text has no zero padding, for example "5.3.2024". It is parsed back to a
            // long, and the result is assigned directly onto the shown itemDetails object.
            itemDetails.timestamp = Utilities.getLongFromStringDate(mDate)
        }, mYear, mMonth, mDay
    )


    // Day 1 of the item's month becomes the earliest selectable date.
    mLimitCalendar.set(mYear, mMonth, 1)
    mDatePickerDialog.datePicker.minDate = mLimitCalendar.timeInMillis

    // The computed last day becomes the latest selectable date, for example mMonth 1 in 2023 gives
    // 28 February.
    mLimitCalendar.set(mYear, mMonth, lastDayOfMonth)
    mDatePickerDialog.datePicker.maxDate = mLimitCalendar.timeInMillis

    // This remembered flag starts false and is passed to the item row as expanded.
    var expanded by remember {
        mutableStateOf(false)
    }

    // The state's entries are passed to the item row as items.
    var items = itemUiState.entries

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 80.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.Top
        ) {


            item {
                detailScreenBodyHeader()
            }

            item {
                detailScreenBodyItem(
                    itemDetails = itemDetails,
                    myDateString = myDateString,
                    mDate = mDate,
                    mDatePickerDialog = mDatePickerDialog,
                    expanded = expanded,
                    items = items,
                    onValueChange = onValueChange
                )
            }
        }

        Spacer(modifier = Modifier.size(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // Save Button
            Button(
                onClick = onSaveClick,
                modifier = Modifier
                    .padding(2.dp)
                    .weight(1f),
                enabled = (itemUiState.isEntryValid)
            ) {
                detailScreenBodyButtonSave()
            }

            // Delete Button
            Button(
                onClick = onDeleteClick,
                modifier = Modifier
                    .padding(2.dp)
                    .weight(1f),
                enabled = true
            ) {
                detailScreenBodyButtonDelete()
            }
        }
    }
}

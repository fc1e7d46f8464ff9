/*
 * Shows one budget entry for viewing and editing. BudgetDetailsScreen links the view model's state
 * and its update and delete calls to a scaffold, and BudgetDetailScreenBody draws the colored
 * form, the date picker and the buttons. Back, save and delete all call navigateToBudgetForm with
 * the entry's month and a tab index taken from debit, so the list it returns to matches the entry.
 * Field edits go back through onValueChange to updateUiState, but the date picker writes the
 * timestamp straight into the shown details object. PressIconButton is a colored button that
 * reports its own index.
 */
package com.example.moneymoney_room.ui.budgetDetails

import android.app.DatePickerDialog
import androidx.compose.foundation.background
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
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.util.Utilities
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

/** STARTPUNKT des Moduls "Detailansicht" bzw. "Editieren"
 * -> raus:
 *      "Speichern" oder "Löschen"
 * */
@Composable
fun BudgetDetailsScreen(
    navigateToBudgetForm: (String, String) -> Unit,
    canNavigateBack: Boolean = true,
    navigateToEntry: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BudgetDetailsViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val scope = rememberCoroutineScope()
    // The stored timestamp is in epoch seconds, so it is read with ofEpochSecond here, while the
    // body multiplies it by 1000.
    val instant = Instant.ofEpochSecond(viewModel.budgetItemUiState.budgetItemDetails.timestamp)
    // The month is read in the system zone, in which the body formats and picks the date.
    var dateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
    // Debit entries map to tab 0 and all others to tab 1. The tab is sent as a string together
    // with the month number, for example "3" and "0".
    val tab = if (viewModel.budgetItemUiState.budgetItemDetails.debit) 0 else 1

    Scaffold(modifier = modifier,
        topBar = { MoneyMoneyTopAppBar(
            title = stringResource(R.string.details) ,
            canNavigateBack = true,
            navigateUp = { navigateToBudgetForm(dateTime.monthValue.toString(), tab.toString()) }
        ) },
        content = { BudgetDetailScreenBody(
            budgetItemUiState = viewModel.budgetItemUiState,
            navigateToEntry = navigateToEntry,
            onValueChange = viewModel::updateUiState,
            onSaveClick = {
                scope.launch {
                    // updateItem and the navigation run one after the other in the same coroutine,
                    // so navigation starts only once updateItem has returned.
                    viewModel.updateItem()
                    navigateToBudgetForm(dateTime.monthValue.toString(), tab.toString())
                }
            },
            onDeleteClick = {
                scope.launch {
                    viewModel.deleteItem()
                    navigateToBudgetForm(dateTime.monthValue.toString(), tab.toString())
                }
            }
        ) })
}

/** BODY aufbauen und zusammensetzen */
@Composable
fun BudgetDetailScreenBody(
    budgetItemUiState: BudgetItemUiState,
    navigateToEntry: () -> Unit,
    onValueChange: (BudgetItemDetails) -> Unit,
    onSaveClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    val context = LocalContext.current
    val budgetItemDetails = budgetItemUiState.budgetItemDetails
    // Seconds to milliseconds, for example 1_700_000_000 becomes 1_700_000_000_000.
    val epochMilliseconds = budgetItemDetails.timestamp * 1000

    val entryDate = Utilities.getDateFromTimestamp(epochMilliseconds)
    val year = entryDate.year
    // DatePickerDialog counts months from zero, so March (monthValue 3) is passed as 2.
    val month = entryDate.monthValue - 1
    val day = entryDate.dayOfMonth

    // Datums-String erzeugen
    val pattern = "dd.MM.yyyy"
    val formatter = DateTimeFormatter.ofPattern(pattern)
    val localDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMilliseconds), ZoneId.systemDefault())
    // This gives a zero-padded string such as "05.03.2024".
    var dateString = localDate.format(formatter)


    // The remember call has no key, so it keeps the first formatted date across recompositions. A
    // later change to the timestamp from elsewhere does not reset it.
    var mDate by remember { mutableStateOf(dateString) } // formatierter Datums-String
    // The dialog is not remembered, so a new one is built on every composition.
    val mDatePickerDialog  = DatePickerDialog(context, R.style.DialogTheme, { _, year: Int, month: Int, dayOfMonth: Int ->
                    mDate = "$dayOfMonth.${month+1}.$year"
                    // The picked date is written without zero padding, for example "5.3.2024". It
                    // is parsed back to milliseconds and divided by 1000 to store seconds. This
                    // writes into the details object directly and does not go through
                    // onValueChange.
                    budgetItemDetails.timestamp = Utilities.getLongFromStringDate(mDate)/1000
                }, year, month, day
    )

    val calendar = Calendar.getInstance()
    // The picker is limited to the entry's own year. set() leaves the current time of day in place.
    calendar.set(year, Calendar.JANUARY, 1)
    mDatePickerDialog.datePicker.minDate = calendar.timeInMillis
    calendar.set(year, Calendar.DECEMBER, 31)
    mDatePickerDialog.datePicker.maxDate = calendar.timeInMillis

    // Titel und Hintergrundfarbe ..
    var color = colorResource(R.color.light_red)
    var myTitel = "Ausgabe"

    var expanded by remember { mutableStateOf(false) }  // für Kategorie(Combo)
    var name by remember { mutableStateOf(budgetItemDetails.name) }

    // ... abhängig von der "debit-Sichtbarkeit"
    var tab = budgetItemUiState.ausgaben

    // By default the entry is shown as an expense, with a red background and the ausgaben list. A
    // debit entry switches the title, the color and the list to the income variants.
    if (budgetItemDetails.debit) {
        color = colorResource(R.color.light_blue)
        myTitel = "Einnahme"
        tab = budgetItemUiState.einnahmen
    }


    Column( ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 72.dp)
                .background(color),
            verticalArrangement = Arrangement.Top,
            contentPadding = PaddingValues(16.dp)
        ){
            item { budgetDetailsTitleItem(myTitel) }
            // Both the original date string and the current picked date are passed, along with the
            // list chosen above.
            item { budgetDetailsFieldsItem(budgetItemDetails, dateString, mDate, mDatePickerDialog,
                expanded,  tab, onValueChange)  }
        }

        Spacer(modifier = Modifier.size(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Update is enabled only when the state reports a valid entry. Delete is always
            // enabled.
            Button (
                onClick = onSaveClick,
                modifier = Modifier.padding(2.dp).weight(1F),
                enabled = budgetItemUiState.isEntryValid()
            ) {   Text("Update", fontSize = 12.sp) }

            Button (
                onClick = onDeleteClick,
                modifier = Modifier.padding(2.dp).weight(1F),
                enabled = true
            ) {   Text("Delete", fontSize = 12.sp) }
        }
    }


}

@Composable
fun PressIconButton(index: Int, isSelected: Boolean,  onValueChange: (Int) -> Unit, buttonTextMap : Map<Int, String> , containerColor: Color, modifier: Modifier = Modifier )
{
    // The text is white when the button is selected and black when it is not. A disabled button
    // has a transparent container and gray text.
    val btnSelect = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = if (isSelected) Color.White else Color.Black,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = Color.Gray
    )

    // The click lambda is remembered with onValueChange and index as keys, so it is rebuilt only
    // when one of them changes.
    Button(
        onClick = remember(onValueChange, index) { {   onValueChange(index)   }
        },
        modifier = modifier,
        colors = btnSelect
    ) {
        // An index with no entry in the map shows an empty label.
        Text(text = buttonTextMap[index] ?: "", modifier = Modifier.padding(0.dp))
    }
}

/*
 * Budget management screen. A form edits the view model's configuration for one year and saves it,
 * then two height-capped lists show every configuration, once as a budget with a copy button and
 * once as live balances. The form writes each edit through UpdateUiStateReference and saves
 * through ConfigurationLauncher. A copy goes from ConfigBudgetItem's AlertDialog through
 * RegisterDialogClickListener, onRegisterDialogClick and ConfigBudgetItemCopyBudget, and ends in
 * copyBudgetFromTo. Results come back as messageLiveData toasts, shown by each budget row's
 * observer.
 */
package com.example.moneymoney_room.ui.registration

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.ui.AppViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.time.LocalDate

/**
 * Shared by every row; the separators follow the default locale.
 */
private val decimalFormat = DecimalFormat("#,##0.00")

/** Budget - Mgmt: the form for one budget year, the budgets to copy and the live data of every year. */
@Composable
fun RegistrationScreen(
    navigateBack: () -> Unit,
    viewModel: RegistrationViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    val coroutineScope = rememberCoroutineScope()
    val configItems by viewModel.configItems.collectAsState()
    // Every edit copies this snapshot, so fields the form does not touch keep their values.
    val config = viewModel.configUiState
    val onValueChange = UpdateUiStateReference(viewModel)
    // The current calendar year. It seeds each budget row's selected year and marks which live row
    // is shown in bold.
    val year = LocalDate.now().year
    // Seeded once from the configuration's year and not synced again afterwards. The field owns
    // its text and only pushes parsed values to the view model.
    var yearText by remember { mutableStateOf(config.budgetYear.toString()) }
    // Starts empty whatever start balance the configuration holds.
    var saldoText by remember { mutableStateOf("") }

    Scaffold(topBar = {
        MoneyMoneyTopAppBar(title = stringResource(R.string.registration), canNavigateBack = true, navigateUp = navigateBack)
    }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(8.dp)) {
            // Text that is not a whole number, such as "20a" or an empty field, stores budget year
            // 0. This disables the save button while the typed text stays visible.
            OutlinedTextField(
                value = yearText,
                onValueChange = {
                    yearText = it
                    onValueChange(config.copy(budgetYear = it.toIntOrNull() ?: 0))
                },
                label = { Text("Budgetjahr") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            // The actual and the planned start balance both get the same value. "12.5" parses,
            // while "12,5" or an empty field stores 0.0.
            OutlinedTextField(
                value = saldoText,
                onValueChange = {
                    saldoText = it
                    val saldo = it.toDoubleOrNull() ?: 0.0
                    onValueChange(config.copy(startSaldo = saldo, approxStartSaldo = saldo))
                },
                label = { Text("Startsaldo") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            // Saves the configuration as it was last read in composition; the button stays
            // disabled until the budget year is positive.
            Button(
                onClick = { ConfigurationLauncher(coroutineScope, viewModel, navigateBack)(config) },
                enabled = config.budgetYear > 0,
                modifier = Modifier.padding(vertical = 8.dp)
            ) {
                Text(stringResource(R.string.save_action))
            }
            Text("Budget", fontWeight = FontWeight.Bold)
            MyLazyBudgetList(configItems, year, viewModel)
            Text("Live Daten", fontWeight = FontWeight.Bold)
            MyLazyLiveDataList(configItems, year)
        }
    }
}

/**
 * Capped at 240 dp so both lazy lists fit in the non-scrolling column. The unchecked cast gives
 * items the (Int) -> Any key it expects. Keys are configuration ids, and LazyColumn rejects
 * duplicate keys, so each id must appear only once.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MyLazyBudgetList(list: List<Configuration>, year: Int, viewModel: RegistrationViewModel) {
    LazyColumn(modifier = Modifier.heightIn(max = 240.dp)) {
        items(
            count = list.size,
            key = MyLazyBudgetListKey({ (it as Configuration).id }, list) as (Int) -> Any,
            contentType = MyLazyBudgetListContentType(MyLazyBudgetListNoContentType, list)
        ) { index ->
            MyLazyBudgetListItemContent(list, year, viewModel).invoke(this, index)
        }
    }
}

/**
 * Same layout, id keys and height cap as the budget list, but the rows carry no view model.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MyLazyLiveDataList(list: List<Configuration>, year: Int) {
    LazyColumn(modifier = Modifier.heightIn(max = 240.dp)) {
        items(
            count = list.size,
            key = MyLazyLiveDataListKey({ (it as Configuration).id }, list) as (Int) -> Any,
            contentType = MyLazyLiveDataListContentType(MyLazyLiveDataListNoContentType, list)
        ) { index ->
            MyLazyLiveDataListItemContent(list, year).invoke(this, index)
        }
    }
}

/** One budget year with its planned balances and a button that copies its budget to another year. */
@Composable
fun ConfigBudgetItem(config: Configuration, year: Int, viewModel: RegistrationViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered per row and seeded with the current year; the dialog overwrites it before each
    // copy.
    val selectedYear = remember { mutableStateOf(year) }
    val showDialog = remember { mutableStateOf(false) }

    // Keyed on the view model, so the observer is registered once per row and replaced only if the
    // view model changes. observeForever delivers the latest message at once if one is already
    // set.
    DisposableEffect(viewModel) {
        val observer = ConfigBudgetItemObserver(context)
        viewModel.messageLiveData.observeForever(observer)
        ConfigBudgetItemOnDispose(viewModel, observer)
    }

    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(2.dp)
        .background(colorResource(R.color.semi_gray))
        .padding(8.dp)) {
        Column(modifier = Modifier.weight(1f)) {
            Text("${config.budgetYear}", color = colorResource(R.color.white), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("Start ${decimalFormat.format(config.approxStartSaldo)}  Ende ${decimalFormat.format(config.approxEndSaldo)}",
                color = colorResource(R.color.white))
        }
        // Options come from configItems at click time, so the dialog offers every year present at
        // that moment, including this row's own year.
        Button(onClick = {
            val options = viewModel.configItems.value.map { it.budgetYear.toString() }.toTypedArray()
            val radioGroup = RadioGroup(context)
            options.forEach { radioGroup.addView(RadioButton(context).apply { text = it }) }
            showDialog.value = true
            AlertDialog.Builder(context)
                .setTitle("Budget ${config.budgetYear} kopieren nach")
                .setView(radioGroup)
                .setPositiveButton(R.string.ok, RegisterDialogClickListener(
                    radioGroup, options, config, context, coroutineScope, selectedYear, viewModel, showDialog))
                .setOnDismissListener { showDialog.value = false }
                .show()
        }) {
            Text("Kopieren")
        }
    }
}

/** OK of the copy dialog: copies the budget into the checked year; with none checked nothing. */
fun onRegisterDialogClick(
    radioGroup: RadioGroup,
    options: Array<String>,
    config: Configuration,
    context: Context,
    coroutineScope: CoroutineScope,
    selectedYear: MutableState<Int>,
    viewModel: RegistrationViewModel,
    showDialog: MutableState<Boolean>,
    dialogInterface: DialogInterface,
    which: Int
) {
    // With nothing checked, checkedRadioButtonId is -1, findViewById finds no view and
    // indexOfChild returns -1. With the second of three options checked, the result is 1.
    val checked = radioGroup.indexOfChild(radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId))
    if (checked >= 0) {
        selectedYear.value = options[checked].toInt()
        // The year is written before the launch, and the copy reads it only when it runs, so it
        // sees this choice.
        coroutineScope.launch { ConfigBudgetItemCopyBudget(viewModel, config, selectedYear).invoke(this) }
    }
    // Runs whether or not a year was chosen, and does not wait for the copy to finish.
    showDialog.value = false
    dialogInterface.dismiss()
}

/** One year's live start and end balance. */
@Composable
fun ConfigLiveDataItem(config: Configuration, year: Int) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(2.dp)
        .background(colorResource(R.color.primary_background))
        .padding(8.dp)) {
        // Bold marks the row of the current calendar year.
        Text("Live ${config.budgetYear}", modifier = Modifier.weight(1f), color = colorResource(R.color.white),
            fontWeight = if (config.budgetYear == year) FontWeight.Bold else FontWeight.Normal)
        // Shows the actual start and end balances, where the budget row shows the planned ones.
        // For example, 1234.5 and -20 read as 1,234.50 / -20.00 in an English locale.
        Text("${decimalFormat.format(config.startSaldo)} / ${decimalFormat.format(config.endSaldo)}", color = colorResource(R.color.white))
    }
}

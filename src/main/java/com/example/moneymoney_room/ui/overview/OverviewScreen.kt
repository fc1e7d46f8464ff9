package com.example.moneymoney_room.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.MoneyMoneyTopAppBar
import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.util.Utilities
import java.time.LocalDateTime
import java.time.ZoneOffset

@Composable
fun OverviewScreen(
    navigateBack: () -> Unit,
    onNavigateUp:()->Unit,
    canNavigateBack:Boolean=true,
    modifier: Modifier=Modifier,
    viewModel: OverviewViewModel = viewModel(factory= AppViewModelProvider.Factory)
){
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        modifier = modifier,
        topBar = { MoneyMoneyTopAppBar(



            title = stringResource(R.string.overview),
            canNavigateBack = true,
            navigateUp = onNavigateUp,
        )
        }
    ) { innerPadding ->
        Column(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.light_gray))
        ) {
            HorizontalScrollableScreenBody(viewModel)
            Spacer(Modifier.fillMaxWidth().height(8.dp))
        }
    }

}

@Composable
fun HorizontalScrollableScreenBody(viewModel: OverviewViewModel){
    val overviewUiState = viewModel.overviewUiState.value
    val cityA = listOf<String>("2023", "2024","2025")
    val budgetYear = viewModel.overviewUiState.value.budgetYear
    val approxStartSaldo = viewModel.overviewUiState.value.approxStartSaldo
    val approxEndSaldo  = viewModel.overviewUiState.value.approxEndSaldo
    val ts  = viewModel.overviewUiState.value.ts
    Utilities.getStringDateFromTimestamp(ts)

    val now = LocalDateTime.now()
    // LocalDateTime carries no zone, so reading it as UTC gives the local wall-clock time as epoch
    // seconds. At 10:00 in a UTC+2 zone this is the epoch value of 10:00 UTC, not 08:00 UTC.
    val timestamp = now.toEpochSecond(ZoneOffset.UTC)
    val formattedDate = Utilities.getStringDateFromTimestamp(timestamp)

    // innerPadding from the Scaffold is not applied, so this fixed top padding is what keeps the
    // cards below the top bar.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top=72.dp)
        .horizontalScroll(rememberScrollState())
        .background(color = colorResource(R.color.light_gray))
    ) {
        // The list only sets how many cards appear, three here. Each card shows budgetYear from
        // the state, not the list entry.
        cityA.forEach  {
                cA ->
            Box(modifier = Modifier
                .padding(horizontal = 8.dp)
                .width(280.dp)
                .height(480.dp)
                .background(colorResource(R.color.primary_background)))
            {
                Column(modifier = Modifier.padding(16.dp)){
                    // Title text
                    Text(budgetYear.toString(), fontSize = 24.sp, style = TextStyle(color = colorResource(R.color.white), fontWeight = FontWeight.Bold))
                }
            }
        }
    }
}

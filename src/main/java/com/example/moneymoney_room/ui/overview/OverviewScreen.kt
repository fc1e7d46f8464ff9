/*
 * Shows a budget overview screen: a scaffold whose top app bar calls onNavigateUp for its back
 * action, over a light gray column holding a horizontally scrolling row of fixed-size cards. By
 * default the view model comes from AppViewModelProvider.Factory and is passed down to the row,
 * which reads budgetYear from overviewUiState and shows it as each card's title.
 */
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

@Composable
fun OverviewScreen(
    navigateBack: () -> Unit,
    onNavigateUp:()->Unit,
    canNavigateBack:Boolean=true,
    modifier: Modifier=Modifier,
    viewModel: OverviewViewModel = viewModel(factory= AppViewModelProvider.Factory)
){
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
            // Adds 8dp of empty space below the scrolling row, inside the same light gray column.
            Spacer(Modifier.fillMaxWidth().height(8.dp))
        }
    }

}

@Composable
fun HorizontalScrollableScreenBody(viewModel: OverviewViewModel){
    // The three fixed entries set the card count, so the row always holds three cards.
    val years = listOf<String>("2023", "2024","2025")
    // Read once here, so every card shows this same budgetYear, whichever entry of years it
    // belongs to.
    val budgetYear = viewModel.overviewUiState.value.budgetYear

    // Each card takes 280dp plus 8dp padding on each side, so three cards need 3 × 296 = 888dp;
    // horizontalScroll lets the row exceed the screen width and be swiped sideways.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top=72.dp)
        .horizontalScroll(rememberScrollState())
        .background(color = colorResource(R.color.light_gray))
    ) {
        years.forEach  {
                year ->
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

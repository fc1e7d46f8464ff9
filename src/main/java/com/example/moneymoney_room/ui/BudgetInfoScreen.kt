/*
 * Shows a fixed notice on the primary background: a headline asking the user to finish the budget
 * process first, a hint to open the matching budget and generate live data with a button press,
 * and a picture below. All three pieces are stacked in one column.
 */
package com.example.moneymoney_room.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.list.ListViewModel

@Composable
fun BudgetInfoScreen(
    viewModel: ListViewModel,
    context: Context
) {
    // The 64 dp top padding pushes the notice down from the top edge. Children stack from the top,
    // but each text fills the width and centres its own content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.primary_background))
            .padding(top = 64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Bitte den Budgetprozess erst abschliessen",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Color.White,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )

        Text(
            text = "Gehe dazu bitte auf's entsprechende Budget und lass' Dir Deine Live Daten auf Knopfdruck erzeugen",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // fillMaxSize takes whatever space is left below the two texts. TopCenter keeps the
        // picture directly under them instead of centring it in that space.
        Image(
            painter = painterResource(id = R.drawable.budgetimage),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter
        )

    }
}

package com.example.moneymoney_room.ui.MonthlyDetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.example.moneymoney_room.R

// Content of the "add" button in the monthly details screen
internal val addButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.add_24),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}

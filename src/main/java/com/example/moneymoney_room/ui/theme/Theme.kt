/*
 * Wraps content in a light Material 3 theme whose primary, secondary and tertiary colors come from
 * app resources; all other scheme colors keep the lightColorScheme defaults.
 */
package com.example.moneymoney_room.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.example.moneymoney_room.R

@Composable
fun MoneyMoney_RoomTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.purple_500),
            secondary = colorResource(R.color.teal_200),
            tertiary = colorResource(R.color.teal_700)
        ),
        content = content
    )
}

/*
 * Starts the app's Compose UI. When the activity is created, it sets its content to the app theme
 * wrapping a full-size surface in the theme's background colour, which hosts MoneyMoneyApp.
 */
package com.example.moneymoney_room

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.example.moneymoney_room.ui.theme.MoneyMoney_RoomTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent runs after super.onCreate, so the activity is initialised before its
        // composition is built.
        setContent {
            MoneyMoney_RoomTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Everything drawn on this surface comes from MoneyMoneyApp; the activity
                    // itself adds only the theme and background.
                    MoneyMoneyApp()
                }
            }
        }
    }
}

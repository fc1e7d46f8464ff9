/*
 * Holds the home screen's state: a user id seeded from the device setting that can only be
 * replaced as a whole, and the configurations with their balances. Those are shared as one flow
 * that starts collecting when the view model is built and replays the latest list to each new
 * collector. HomeDestination gives the screen its route and title.
 */
package com.example.moneymoney_room.ui.home

import android.app.Application
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.ui.navigation.NavigationDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Both fields default to empty; at start the view model fills only userId.
 */
data class HomeUiState(val userId: String = "", val password: String = "")

class HomeViewModel(application: Application, database: AppDatabase) : ViewModel() {

    // The user id is this device's id; there is no sign-in service.
    var homeUiState by mutableStateOf(
        HomeUiState(Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    )
        /**
         * From outside, only chgUserInfo can change the state.
         */
        private set

    // One collection of the database serves both the year cards and the overview strip.
    val configItems: Flow<List<Configuration>> = database.configurationsWithSaldos()
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Replaces the whole state, so callers copy the current value to change one field.
     */
    fun chgUserInfo(homeUiState: HomeUiState) {
        this.homeUiState = homeUiState
    }
}

object HomeDestination : NavigationDestination {
    override val route = "home"
    override val titleRes = R.string.landing_page
}

/*
 * Follows the flow of configurations with balances and exposes the current calendar year's planned
 * figures as Compose state for the overview screen. OverviewDestination gives that screen its
 * route and title.
 */
package com.example.moneymoney_room.ui.overview

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.moneymoney_room.R
import com.example.moneymoney_room.data.AppDatabase
import com.example.moneymoney_room.data.Configuration
import com.example.moneymoney_room.ui.navigation.NavigationDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.time.LocalDate

/** The planned figures of the current budget year. */
data class OverviewUiState(
    val budgetYear: Int = 0,
    val approxStartSaldo: Double = 0.0,
    val approxEndSaldo: Double = 0.0,
    val ts: Long = 0
)

class OverviewViewModel(database: AppDatabase) : ViewModel() {
    val overviewUiState: State<OverviewUiState> =
        overviewUiStateOf(database.configurationsWithSaldos(), viewModelScope)
}

/** Follows the current year's configuration in configs. */
fun overviewUiStateOf(configs: Flow<List<Configuration>>, scope: CoroutineScope): State<OverviewUiState> {
    // Starts at the defaults, budget year 0 and zero balances, until a matching configuration
    // arrives.
    val state = mutableStateOf(OverviewUiState())
    // The collector lives as long as scope does, which here is viewModelScope.
    scope.launch {
        configs.collect { list ->
            list.firstOrNull { it.budgetYear == LocalDate.now().year }?.let {
                state.value = OverviewUiState(it.budgetYear, it.approxStartSaldo, it.approxEndSaldo, it.ts)
            }
        }
    }
    return state
}

object OverviewDestination : NavigationDestination {
    override val route = "overview"
    override val titleRes = R.string.overview
}

/*
 * Packages a budget copy as a suspend function object. The source is the held configuration and
 * the target is the shared selected-year state, which onRegisterDialogClick sets before launching
 * it.
 */
package com.example.moneymoney_room.ui.registration

import androidx.compose.runtime.MutableState
import com.example.moneymoney_room.data.Configuration
import kotlinx.coroutines.CoroutineScope

/** Copies the budget of the item's year to the currently selected year. */
internal class ConfigBudgetItemCopyBudget(private val viewModel: RegistrationViewModel, private val config: Configuration, private val selectedYearState: MutableState<Int>) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until copyBudgetFromTo returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Source is the item's budget year; the target year is read when this runs, not when
        // created.
        viewModel.copyBudgetFromTo(config.budgetYear, selectedYearState.value)
    }
}

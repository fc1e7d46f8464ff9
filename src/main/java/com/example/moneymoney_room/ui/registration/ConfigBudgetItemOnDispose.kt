/*
 * Returned from ConfigBudgetItem's DisposableEffect, so Compose calls dispose when the item leaves
 * or its view model key changes. Until then, observeForever keeps the observer and its context
 * referenced.
 */
package com.example.moneymoney_room.ui.registration

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer

/** Detaches the message observer when the budget item leaves the composition. */
class ConfigBudgetItemOnDispose(private val viewModel: RegistrationViewModel, private val observer: Observer<String>) : DisposableEffectResult {
    /**
     * Removes the same observer instance that was registered; a different instance would stay
     * attached.
     */
    override fun dispose() {
        viewModel.messageLiveData.removeObserver(observer)
    }
}

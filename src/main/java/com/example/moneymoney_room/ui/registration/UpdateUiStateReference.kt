/*
 * Adapts a RegistrationViewModel to a plain (Configuration) -> Unit function, so callers can pass
 * form edits on without holding the view model.
 */
package com.example.moneymoney_room.ui.registration

import com.example.moneymoney_room.data.Configuration

/** Reference to [RegistrationViewModel.updateUiState]. */
internal class UpdateUiStateReference(private val receiver: RegistrationViewModel) : (Configuration) -> Unit {
    override fun invoke(configuration: Configuration) {
        // Forwards to updateUiState on the view model given at construction.
        receiver.updateUiState(configuration)
    }
}

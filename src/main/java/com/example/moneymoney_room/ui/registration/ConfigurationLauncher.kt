/*
 * Save handler of the registration form. Each call starts its own coroutine in the given scope,
 * which RegistrationScreen takes from rememberCoroutineScope, so leaving the screen cancels an
 * unfinished save.
 */
package com.example.moneymoney_room.ui.registration

import com.example.moneymoney_room.data.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Saves the configuration in a coroutine and then navigates back. */
internal class ConfigurationLauncher(private val coroutineScope: CoroutineScope, private val viewModel: RegistrationViewModel, private val navigateBack: () -> Unit) : (Configuration) -> Unit {
    override fun invoke(config: Configuration) {
        coroutineScope.launch {
            viewModel.updateConfiguration(config)
            // Runs only after updateConfiguration returns; if saving throws, navigateBack is not
            // called.
            navigateBack()
        }
    }
}

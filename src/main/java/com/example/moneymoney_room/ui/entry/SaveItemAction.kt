/*
 * Launches a coroutine that saves the item through the view model, then navigates back.
 */
package com.example.moneymoney_room.ui.entry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SaveItemAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: EntryViewModel,
    private val navigateBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // navigateBack runs only after saveItem returns; if saveItem throws, navigation is
            // skipped.
            viewModel.saveItem()
            navigateBack()
        }
    }
}

/*
 * A callable reference to updateUiState, bound to one view model; invoke casts the stored receiver
 * back and forwards the details.
 */
package com.example.moneymoney_room.ui.entry

import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateUiStateReference(viewModel: EntryViewModel) :
    FunctionReferenceImpl(
        1,
        viewModel,
        EntryViewModel::class.java,
        "updateUiState",
        "updateUiState(Lcom/example/moneymoney_room/ui/entry/ItemDetails;)V",
        0
    ) {
    fun invoke(itemDetails: ItemDetails) {
        (this.receiver as EntryViewModel).updateUiState(itemDetails)
    }
}

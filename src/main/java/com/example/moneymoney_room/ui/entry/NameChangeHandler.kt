/*
 * Copies the captured details with the new name and hands the copy to onValueChange.
 */
package com.example.moneymoney_room.ui.entry

private class NameChangeHandler(
    private val onValueChange: (ItemDetails) -> Unit,
    private val itemDetails: ItemDetails
) : (String) -> Unit {
    override fun invoke(text: String) {
        onValueChange(itemDetails.copy(name = text))
    }
}

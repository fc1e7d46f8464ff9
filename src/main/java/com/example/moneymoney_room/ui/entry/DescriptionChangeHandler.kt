/*
 * Turns edited description text into a copy of the captured details and passes it to
 * onValueChange.
 */
package com.example.moneymoney_room.ui.entry

private class DescriptionChangeHandler(
    private val onValueChange: (ItemDetails) -> Unit,
    private val itemDetails: ItemDetails
) : (String) -> Unit {
    override fun invoke(text: String) {
        onValueChange(itemDetails.copy(description = text))
    }
}

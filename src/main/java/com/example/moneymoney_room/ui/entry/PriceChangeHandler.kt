/*
 * Forwards a copy of the details with the parsed price; text that fails to parse, such as "12a",
 * becomes 0.0.
 */
package com.example.moneymoney_room.ui.entry

private class PriceChangeHandler(
    private val onValueChange: (ItemDetails) -> Unit,
    private val itemDetails: ItemDetails
) : (String) -> Unit {
    override fun invoke(text: String) {
        onValueChange(itemDetails.copy(price = text.toDoubleOrNull() ?: 0.0))
    }
}

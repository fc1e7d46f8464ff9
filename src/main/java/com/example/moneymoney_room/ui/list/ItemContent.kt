/*
 * Renders one lazy-list row. The constructor captures the item list and the click callback, and
 * invoke looks up the item by index and shows it as a clickable card.
 */
package com.example.moneymoney_room.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.moneymoney_room.data.Item

class ItemContent(private val items: List<Item>, private val onItemClick: (Item) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Shows a clickable card for the item at the current index, skipping zero amounts
        val item = items[index]
        if (item.amount != 0.0) {
            ItemCard(
                item = item,
                modifier = Modifier.clickable {
                    onItemClick(item)
                }
            )
        }
    }
}

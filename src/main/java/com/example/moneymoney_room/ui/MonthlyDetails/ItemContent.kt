/*
 * Renders one list row by picking the item at the given index and showing it as a card that
 * reports that item when tapped.
 */
package com.example.moneymoney_room.ui.MonthlyDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.moneymoney_room.data.Item
import com.example.moneymoney_room.ui.list.ItemCard

@Composable
internal fun LazyItemScope.ItemContent(
    items: List<Item>,
    onItemClick: (Item) -> Unit,
    index: Int
) {
    // Throws IndexOutOfBoundsException when index lies outside items.
    val item = items[index]

    ItemCard(
        item,
        modifier = Modifier.clickable {
            onItemClick(item)
        }
    )
}

/*
 * Turns a per-item key function into an index-based one by fetching items[index] first.
 */
package com.example.moneymoney_room.ui.MonthlyDetails

import com.example.moneymoney_room.data.Item

private class ItemKeyLookup(
    private val key: (Item) -> Any?,
    private val items: List<Item>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}

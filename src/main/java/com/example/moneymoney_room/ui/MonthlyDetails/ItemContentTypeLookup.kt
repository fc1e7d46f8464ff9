/*
 * Adapts a per-item content-type function to an index-based one by looking up items[index] first.
 */
package com.example.moneymoney_room.ui.MonthlyDetails

import com.example.moneymoney_room.data.Item

private class ItemContentTypeLookup(
    private val contentType: (Item) -> Any?,
    private val items: List<Item>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

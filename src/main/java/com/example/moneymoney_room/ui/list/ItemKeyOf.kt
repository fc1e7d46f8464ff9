/*
 * Turns an item-based key function into an index-based one, resolving items[index] first.
 */
package com.example.moneymoney_room.ui.list

import com.example.moneymoney_room.data.Item

class ItemKeyOf(private val key: (Item) -> Any, private val items: List<Item>) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}

/*
 * Adapts a per-item key function to LazyColumn's index-based key; MyLazyBudgetList passes each
 * Configuration's id.
 */
package com.example.moneymoney_room.ui.registration

/** Maps a list index to the key of the item at that index. */
class MyLazyBudgetListKey(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws rather than returning a key.
        return key(items[index])
    }
}

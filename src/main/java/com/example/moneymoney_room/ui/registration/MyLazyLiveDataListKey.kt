/*
 * Adapts a per-item key function to LazyColumn's index-based key; MyLazyLiveDataList passes each
 * Configuration's id.
 */
package com.example.moneymoney_room.ui.registration

/** Maps a list index to the key of the item at that index. */
class MyLazyLiveDataListKey(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index beyond the items list throws rather than returning null.
        return key(items[index])
    }
}

/*
 * Adapts a per-item content-type function to LazyColumn's index-based contentType parameter for
 * the live data list in MyLazyLiveDataList.
 */
package com.example.moneymoney_room.ui.registration

/** Maps a list index to the content type of the item at that index. */
class MyLazyLiveDataListContentType(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The type is taken from the item at index, so items must cover it.
        return contentType(items[index])
    }
}

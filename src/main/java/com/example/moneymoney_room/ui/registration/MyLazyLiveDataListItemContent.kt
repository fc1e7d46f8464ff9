/*
 * Holds the values shared by MyLazyLiveDataList's rows and draws the row at an index as a
 * ConfigLiveDataItem, which bolds the row whose budget year equals year.
 */
package com.example.moneymoney_room.ui.registration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.moneymoney_room.data.Configuration

/** Renders one live data list entry. */
class MyLazyLiveDataListItemContent(private val list: List<Configuration>, private val year: Int) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // Unlike budget entries, these get no view model, only the shared year.
        ConfigLiveDataItem(list[index], year)
    }
}

/*
 * Holds the values shared by MyLazyBudgetList's rows and draws the row at an index as a
 * ConfigBudgetItem. The lazy list calls invoke with its item scope for each visible index.
 */
package com.example.moneymoney_room.ui.registration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.moneymoney_room.data.Configuration

/** Renders one budget list entry. */
class MyLazyBudgetListItemContent(private val list: List<Configuration>, private val year: Int, private val viewModel: RegistrationViewModel) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry gets the same year and view model; itemScope is unused.
        ConfigBudgetItem(list[index], year, viewModel)
    }
}

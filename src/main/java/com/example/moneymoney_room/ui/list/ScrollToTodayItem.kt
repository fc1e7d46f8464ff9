/*
 * Suspends while the list jumps, without animation, to the index read from the mutable reference
 * when called.
 */
package com.example.moneymoney_room.ui.list

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

suspend fun scrollToTodayItem(
    lazyListState: LazyListState,
    todayItemIndex: Ref.IntRef
) {
    // Scroll to today item index
    lazyListState.scrollToItem(todayItemIndex.element)
}

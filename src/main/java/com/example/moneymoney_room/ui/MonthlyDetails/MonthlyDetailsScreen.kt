package com.example.moneymoney_room.ui.MonthlyDetails

import com.example.moneymoney_room.data.Item

/**
 * Must run inside a coroutine; any exception from saveItem reaches the caller.
 */
internal suspend fun saveMonthlyItem(model: MonthlyDetailsViewModel, editableItem: Item) {
    model.saveItem(editableItem)
}

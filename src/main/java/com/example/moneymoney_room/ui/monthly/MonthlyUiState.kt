/*
 * Holds a list of items as UI state, empty unless one is given.
 */
package com.example.moneymoney_room.ui.monthly

import com.example.moneymoney_room.data.Item

data class MonthlyUiState(
    val list: List<Item> = listOf()
)

package com.example.moneymoney_room.ui.list

import com.example.moneymoney_room.data.Item

/**
 * UI state for ListScreen
 */
data class ListUiState(val list: List<Item> = listOf())

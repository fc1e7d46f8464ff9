/*
 * UI state holding the budget items to show, empty by default.
 */
package com.example.moneymoney_room.ui.monthly

import com.example.moneymoney_room.data.BudgetItem
import java.util.ArrayList

data class BudgetUiState(
    val list: List<BudgetItem> = ArrayList()
)

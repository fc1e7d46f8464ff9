package com.example.moneymoney_room.ui.monthly

/**
 * Data class to hold the monthly totals.
 */
data class MonthlyTotal(
    val year: String,
    val month: String,
    val totalAmount: Double
)

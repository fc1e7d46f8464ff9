/*
 * Wraps a navigation function as a callable object that prints the end balance to standard output,
 * then forwards the four arguments unchanged.
 */
package com.example.moneymoney_room.ui.monthly

internal class MonthlyNavigationCallback(
    private val navigateToMonthlyDetail: (month: String, year: String, endSaldo: Double, totalAmount: Double) -> Unit
) : (String, String, Double, Double) -> Unit {
    override fun invoke(month: String, year: String, endSaldo: Double, totalAmount: Double) {
        println("MonthlyScreen - ListScreenBody - endSaldo: $endSaldo")
        // The arguments are passed on in the order they were received.
        navigateToMonthlyDetail(
            month,
            year,
            endSaldo,
            totalAmount
        )
    }
}

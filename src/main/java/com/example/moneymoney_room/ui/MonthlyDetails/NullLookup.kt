/*
 * A function object that ignores its argument and always returns null.
 */
package com.example.moneymoney_room.ui.MonthlyDetails

private object NullLookup : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}

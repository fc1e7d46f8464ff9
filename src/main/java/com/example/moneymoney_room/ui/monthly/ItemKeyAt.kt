package com.example.moneymoney_room.ui.monthly

internal class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * p1 must be a valid index into items, otherwise IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])
}

/*
 * A key function that returns null for every item, including null.
 */
package com.example.moneymoney_room.ui.monthly

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

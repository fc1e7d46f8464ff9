/*
 * A function object that ignores its argument and always returns null.
 */
package com.example.moneymoney_room.ui.list

object ShowOnlyItemsDefaultKey : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? = null
}

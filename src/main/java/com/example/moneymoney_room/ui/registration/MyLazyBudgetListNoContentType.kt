/*
 * Passed by MyLazyBudgetList to MyLazyBudgetListContentType as the per-item content-type function.
 */
package com.example.moneymoney_room.ui.registration

/** Default content type of the budget list items: none. */
object MyLazyBudgetListNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // Returning null gives every item one shared content type.
        return null
    }
}

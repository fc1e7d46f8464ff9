/*
 * Passed by MyLazyLiveDataList to MyLazyLiveDataListContentType as the per-item content-type
 * function.
 */
package com.example.moneymoney_room.ui.registration

/** Default content type of the live data list items: none. */
object MyLazyLiveDataListNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // A null content type treats all entries as interchangeable.
        return null
    }
}

/*
 * Clears a shared date string, then opens the date picker dialog.
 */
package com.example.moneymoney_room.ui.entry

import android.app.DatePickerDialog
import kotlin.jvm.internal.Ref

private class ClearDateAndShowPicker(
    private val myDateString: Ref.ObjectRef<String>,
    private val myDatePickerDialog: DatePickerDialog
) : () -> Unit {
    override fun invoke() {
        // Any other holder of this Ref sees the empty value too.
        myDateString.element = ""
        myDatePickerDialog.show()
    }
}

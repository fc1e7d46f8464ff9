/*
 * Connects the positive button of the copy dialog built in ConfigBudgetItem to
 * onRegisterDialogClick. It carries what the dialog was built with: the radio group, the year
 * options in the same order as its buttons, the source configuration, and the Compose states for
 * the chosen year and the dialog's visibility.
 */
package com.example.moneymoney_room.ui.registration

import android.content.Context
import android.content.DialogInterface
import android.widget.RadioGroup
import androidx.compose.runtime.MutableState
import com.example.moneymoney_room.data.Configuration
import kotlinx.coroutines.CoroutineScope

/** Dialog button listener that forwards the click together with the captured dialog state. */
class RegisterDialogClickListener(val radioGroup: RadioGroup, val options: Array<String>, val config: Configuration, val context: Context, val coroutineScope: CoroutineScope, val selectedYear: MutableState<Int>, val viewModel: RegistrationViewModel, val showDialog: MutableState<Boolean>) : DialogInterface.OnClickListener {
    /**
     * which is the button identifier from the dialog; it and the dialog go after the captured
     * state, so the argument order must match onRegisterDialogClick.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // All handling, including dismissal, happens in onRegisterDialogClick.
        onRegisterDialogClick(radioGroup, options, config, context, coroutineScope, selectedYear, viewModel, showDialog, dialogInterface, which)
    }
}

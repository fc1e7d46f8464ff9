/*
 * Turns each message posted to the view model's messageLiveData into a toast. ConfigBudgetItem
 * registers it with observeForever, and ConfigBudgetItemOnDispose removes it.
 */
package com.example.moneymoney_room.ui.registration

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Observer

/** Shows every non-blank view model message as a short toast. */
internal class ConfigBudgetItemObserver(private val context: Context) : Observer<String> {
    /**
     * LiveData calls this on the main thread.
     */
    override fun onChanged(observedMessage: String) {
        // Empty and whitespace-only messages are skipped, so no blank toast is shown.
        if (observedMessage.isNotBlank()) {
            Toast.makeText(context, observedMessage, Toast.LENGTH_SHORT).show()
        }
    }
}

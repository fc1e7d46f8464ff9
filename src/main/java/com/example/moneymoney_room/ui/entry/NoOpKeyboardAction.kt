/*
 * Keyboard action handler whose invoke ignores its scope and does nothing.
 */
package com.example.moneymoney_room.ui.entry

import androidx.compose.foundation.text.KeyboardActionScope

private object NoOpKeyboardAction : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
    }
}

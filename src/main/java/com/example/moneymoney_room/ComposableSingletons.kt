/*
 * Keeps a back-arrow icon as one shared composable lambda, stored once in nested objects.
 */
package com.example.moneymoney_room

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletons {
    object MoneyMoneyAppKt {
        /**
         * The label is looked up through stringResource, so this lambda must only be invoked from
         * inside composable code.
         */
        val backButtonContent: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(com.example.moneymoney_room.R.string.back_button)
            )
        }
    }
}

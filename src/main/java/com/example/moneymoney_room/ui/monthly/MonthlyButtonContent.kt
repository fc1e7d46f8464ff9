/*
 * Supplies three composable row contents, each drawing one fixed Text label, matching the RowScope
 * content slot of a Material3 Button.
 */
package com.example.moneymoney_room.ui.monthly

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val listButtonContent: @Composable RowScope.() -> Unit = {
					Text(
	text = "List",
)}

val budgetChartButtonContent: @Composable RowScope.() -> Unit = {
					Text(
	text = "Budget Chart",
)}

val liveChartButtonContent: @Composable RowScope.() -> Unit = {
					Text(
	text = "Live Chart",
)}

/*
 * Predicate for Material3 sheet state changes that returns true for every SheetValue, so no
 * transition is refused.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.SheetValue

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
object AllowAllSheetChanges : (SheetValue) -> Boolean {
    override fun invoke(it: SheetValue): Boolean = true
}

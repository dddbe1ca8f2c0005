/*
 * Draws one entry of a lazy list. For a given index it looks up the activity in items and shows a
 * vertical activity card, using the card size, typography and delete-mode state captured at
 * construction. A click on the card goes to onActivityClicked. In delete mode the card's delete
 * action is an AllCategorySectionDeleteAction bound to that item, and the card shows as selected
 * when activitiesToDelete contains it. The composer's change flags decide whether the card is
 * drawn again or its group is skipped.
 */
package level.game.feature_downloads.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import level.game.level_core.components.VerticalActivityCard_hqqSWsU
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class AllCategoryItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Float,
    private val verticalCardWidth: Float,
    private val typography: Typography,
    private val isDeleteStateOn: Boolean,
    private val activitiesToDelete: List<ActivityResponse>,
    private val onActivitySelectedToDelete: (ActivityResponse) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // When the caller gave no change information for scope (both bits of this pair clear), the
        // composer is asked directly. The answer is recorded as 0b0100 if scope changed and 0b0010
        // if it did not.
        if (dirty and 0b0110 == 0) dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        // Same check for index, recorded in the next bit pair: 0b00100000 if it changed,
        // 0b00010000 if it did not.
        if (dirty and 0b00110000 == 0) dirty = dirty or if (composer.changed(index)) 0b00100000 else 0b00010000
        // Skip recomposition when neither the scope nor the index changed
        if (dirty and 0b10010011 == 0b10010010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing work is done only while a trace is running, and it is paired with the
            // traceEventEnd call below on the same branch.
            if (isTraceInProgress()) traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
            // index must lie within items; an index out of range throws before anything is drawn.
            val item = items[index]
            // Everything drawn between this call and endReplaceGroup belongs to one group, so the
            // two calls must stay paired on every path through this branch.
            composer.startReplaceGroup(1387698536)
            // The selected flag comes from contains, which compares with ActivityResponse
            // equality: the card shows as selected when any equal entry is in activitiesToDelete.
            VerticalActivityCard_hqqSWsU(
                onActivityClicked,
                verticalCardHeight,
                verticalCardWidth,
                item,
                typography,
                getFormattedCategoryStringForThisActivity(item),
                0,
                false,
                false,
                isDeleteStateOn,
                AllCategorySectionDeleteAction(
                    onActivitySelectedToDelete = onActivitySelectedToDelete,
                    response = item
                ),
                activitiesToDelete.contains(item),
                false,
                null,
                composer,
                (ActivityResponse.`$stable` shl 9) or 0x6000000,
                0,
                12480
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}

/*
 * Supplies the type colour for one recommendation on demand. It combines the stored series id with
 * that item's activity type and looks the colour up through getTypeColorFromActivityId.
 */
package level.game.level_core.components

import androidx.compose.ui.graphics.Color
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getTypeColorFromActivityId

internal class TypeColorProvider(
    private val seriesId: Int,
    private val recommendations: List<ActivityResponse>,
    private val index: Int
) : () -> Color {
    override fun invoke(): Color {
        // An item with a null activityType is coloured as a meditation activity.
        val typeColor = getTypeColorFromActivityId(
            seriesId = seriesId,
            activityId = recommendations[index].activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
            category = ""
        )
        return typeColor
    }
}

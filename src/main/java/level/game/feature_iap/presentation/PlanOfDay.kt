/*
 * Renders a fixed-size rounded card for a single IapPlanOfDay entry. Four lookups keyed on the
 * activity type pick the header icon, the tint shared by icon and label, the label text, and the
 * pod artwork in the lower right corner. The name and activity name sit in a padded column, and
 * the duration is pinned to the bottom-left corner. Every parameter has a default, so the card can
 * be built with no arguments.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapPlanOfDay
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelGrayColor
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// Card showing one day of the plan: activity type, name, duration and artwork.
@Composable
internal fun PlanOfDay(
    day: IapPlanOfDay = IapPlanOfDay(2, "Morning Meditation", 10, "Meditation"),
    boxHeight: Dp = 190.dp,
    boxWidth: Dp = 160.dp,
    typography: Typography = levelCompactTypography
) {
    // Each lookup is remembered with activityType as its key, so it is recomputed only when the
    // type changes and is reused when other fields of day change. An unrecognised type falls back
    // to the morning icon.
    val icon = remember(day.activityType) {
        mutableIntStateOf(
            when (day.activityType) {
                ActivityConstants.ACTIVITY_MEDITATION -> R.drawable.morning_icon
                ActivityConstants.ACTIVITY_BREATH -> R.drawable.emergency_icon
                ActivityConstants.ACTIVITY_SLEEP -> R.drawable.night_icon
                else -> R.drawable.morning_icon
            }
        )
    }
    // The tint colours both the icon and the label text. An unrecognised type gets white instead
    // of the morning yellow, even though it still shows the morning icon.
    val iconTint = remember(day.activityType) {
        mutableStateOf(
            when (day.activityType) {
                ActivityConstants.ACTIVITY_MEDITATION -> levelYellow
                ActivityConstants.ACTIVITY_BREATH -> levelPinkColor
                ActivityConstants.ACTIVITY_SLEEP -> purpleIconColor
                else -> Color.White
            }
        )
    }
    // Meditation has no branch of its own here, so it and any unrecognised type both read
    // "Morning".
    val label = remember(day.activityType) {
        mutableStateOf(
            when (day.activityType) {
                ActivityConstants.ACTIVITY_BREATH -> "Emergency"
                ActivityConstants.ACTIVITY_SLEEP -> "Sleep"
                else -> "Morning"
            }
        )
    }
    // Meditation and unrecognised types share the morning pod image, matching the label fallback
    // above.
    val pod = remember(day.activityType) {
        mutableIntStateOf(
            when (day.activityType) {
                ActivityConstants.ACTIVITY_BREATH -> R.drawable.iap_breathwork_pod
                ActivityConstants.ACTIVITY_SLEEP -> R.drawable.iap_sleep_pod
                else -> R.drawable.iap_morning_pod
            }
        )
    }

    // Clip and background use the same 20dp corner radius, so the fill and any overflowing
    // children are cut to the same rounded edge.
    Box(
            modifier = Modifier.width(boxWidth).height(boxHeight).clip(
                RoundedCornerShape(20.dp)
            ).background(activityCardBackgroundColor, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The 20dp padding insets the header row, name, activity name and spacer, and 12dp
        // separates each of them.
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The icon is 12dp with an empty content description.
                Icon(
                    painter = painterResource(id = icon.value),
                    contentDescription = "",
                    tint = iconTint.value,
                    modifier = Modifier.size(12.dp)
                )

                // The style comes from levelCompactTypography directly rather than the typography
                // parameter, so passing another typography does not restyle this label.
                Text(
                    text = label.value,
                    color = iconTint.value,
                    style = levelCompactTypography.bodySmall,
                )
            }
            Text(
                text = day.name,
                color = Color.White,
                fontSize = 20.sp,
                style = typography.bodyLarge
            )

            // Grey is set both as the color argument and inside the copied style.
            Text(
                text = day.activityName,
                color = levelGrayColor,
                style = typography.bodySmall.copy(
                    color = levelGrayColor,
                    fontSize = 14.sp,

                ),
            )

            SpacerHeight5()
        }
        // This is a Box child outside the Column, so it anchors to the card's bottom-left corner
        // with a 15dp inset whatever the column's height. For example, a time of 10 reads "10
        // mins".
        Text(
            text = "${day.time} mins",
            modifier = Modifier.align(Alignment.BottomStart).padding(start = 20.dp, bottom = 15.dp),
            color = Color.White,
            style = typography.bodyLarge.copy(
                fontFamily = FontFamily(Font(R.font.regular)),

                ),
        )
        // The square image scales with the card height. At the default 190dp it is 190 × 0.41 =
        // 77.9dp wide. It is drawn last, so it sits above the text if they overlap.
        Image(
            painter = painterResource(id = pod.value),
            contentDescription = "",
            modifier = Modifier.size(boxHeight * 0.41f).align(Alignment.BottomEnd)
        )
    }
}

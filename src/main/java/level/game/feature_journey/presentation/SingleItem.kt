/*
 * Draws one numbered stop of a journey path with Compose at a given point, and turns an Activity
 * into an ActivityResponse. SingleItem centres a 30dp circle on (itemX, itemY) and styles it as
 * completed, current or pending. Tapping the circle sends a DescriptionCard event through onEvent
 * with the stop's activity and its stage and series context. For the current stop it also passes
 * itemY to currentLocation, and for reward stops it places a tilted star above the circle.
 * getActivityResponseFromActivity copies matching fields and passes fixed 0, null or false
 * arguments for the rest.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import level.game.feature_journey.data.Activity
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkGreen
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.journeyNumberBg
import level.game.level_core.ui.journeyNumberNotCompletedBg
import level.game.level_resources.R

@Composable
fun SingleItem(
    isVisible: Boolean,
    stageId: String,
    seriesId: String,
    isLastStage: Boolean,
    isLastJourney: Boolean,
    isCompleted: Boolean,
    activityInd: Int,
    itemX: Dp,
    itemY: Dp,
    typography: Typography,
    activityItems: List<Activity>,
    onEvent: (JourneyEvent) -> Unit,
    currentLocation: (Dp) -> Unit = {},
) {
    // activityInd must be a valid index into activityItems, or this lookup throws; the same entry
    // supplies the current, last and reward flags used below.
    val isCurrent = activityItems[activityInd].isCurrent
    // Diameter of the number circle in dp; the 15dp subtracted at the offset below is half of it,
    // so changing one without the other moves the circle off the stop's point.
    val boxHeight = 30f

    // A radial gradient, despite the name: three darkGreen stops before Transparent keep the inner
    // part solid and fade only toward the outer edge.
    val linearGradient = Brush.radialGradient(
        colors = listOf(
            darkGreen,
            darkGreen,
            darkGreen,
            Color.Transparent
        )
    )

    Box(
        modifier = Modifier
            .zIndex(20f)
    ) {
        // Subtracting 15dp centres the 30dp circle on (itemX, itemY), and the clickable sits after
        // the offset, so the tap area moves with the circle.
        Box(
            modifier = Modifier
                .offset(x = itemX - 15.dp, y = itemY - 15.dp)
                .zIndex(20f)
                .clickable {
                    onEvent(
                        JourneyEvent.DescriptionCard(
                            true,
                            activityItems[activityInd],
                            isLastStage,
                            isLastJourney,
                            activityItems[activityInd].isLast,
                            stageId,
                            seriesId
                        )
                    )
                },
        ) {

            if (isCurrent) {
                // The 50dp glow is shifted by -10dp, so it spans -10dp to 40dp around the circle's
                // 0dp to 30dp box and shares its centre at 15dp; it is declared before the Text so
                // it is drawn underneath.
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .offset(x = (-10).dp, y = (-10).dp)
                        .background(linearGradient)
                )
            }
            // Completed is checked before current, so a completed current stop gets
            // journeyNumberBg but still shows "YOU"; other stops show their 1-based number, so
            // index 0 reads "1". The y offset comes after clip and background, so only the text
            // moves down 5dp inside the circle.
            Text(
                text = if (isCurrent) "YOU" else "${activityInd + 1}",
                modifier = Modifier
                    .size(boxHeight.dp)
                    .clip(CircleShape)
                    .background(
                        if (isCompleted) journeyNumberBg else if (isCurrent) diaryWriteButtonBg else journeyNumberNotCompletedBg
                    )
                    .then(
                        if (isCurrent) Modifier.border(
                            BorderStroke(2.dp, Color.White),
                            shape = CircleShape
                        ) else Modifier
                    )
                    .offset(y = 5.dp),
                color = if (isCurrent) contentColor else Color.White,
                fontSize = if (isCurrent) 9.sp else 12.sp,
                fontFamily = if (isCurrent) FontFamily(Font(R.font.bold)) else FontFamily(
                    Font(R.font.regular)
                ),
                textAlign = TextAlign.Center
            )

            // This runs during composition, so currentLocation is called on every recomposition of
            // the current stop, not just once.
            if (isCurrent) {
                currentLocation(itemY)
            }
        }
        if (activityItems[activityInd].isReward) {
            // Reward stars alternate their horizontal shift and tilt from one stop to the next
            val offsetList = listOf(-30, 0)
            // With activityInd 0 the offset is -30 and the rotation index is 1, giving -10
            // degrees; with activityInd 1 the offset is 0 and the rotation is 10 degrees.
            val offsetVal = offsetList[activityInd % 2]
            val rotationList = listOf(10, -10)
            val rotationAngle = rotationList[(activityInd + 1) % 2]
            // The 40dp star's top-left corner sits 60dp above itemY and at itemX plus the
            // alternating shift.
            Box(
                modifier = Modifier
                    .offset(x = itemX + offsetVal.dp, y = itemY - 60.dp)
                    .zIndex(20f)
                    .rotate(rotationAngle.toFloat())
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_journey_reward),
                    contentDescription = "Star Icon",
                    modifier = Modifier
                        .size(40.dp)
                    // No tint, just display the image
                )
            }
        }
    }
}

fun getActivityResponseFromActivity(activity: Activity): ActivityResponse {
    // The unnamed arguments bind by position, so their meaning depends on ActivityResponse's
    // parameter order.
    return ActivityResponse(
        id = activity.id,
        name = activity.name,
        description = activity.description,
        thumbnailSmUrl = activity.thumbnailSmUrl,
        thumbnailMdUrl = activity.thumbnailMdUrl,
        thumbnailLgUrl = activity.thumbnailLgUrl,
        activityUrl = activity.activityUrl,
        timeInSeconds = activity.timeInSeconds,
        xp = activity.xp,
        category = activity.category,
        categoryId = activity.categoryId,
        hlsUrl = activity.hlsUrl,
        activityType = activity.activityType,
        coachName = activity.coachName,
        coachId = activity.coachId,
        coachThumbnail = activity.coachThumbnail,
        topJournal = activity.topJournal,
        0,
        isPaid = activity.isPaid,
        null,
        null,
        language = activity.language,
        null,
        null,
        isNew = activity.isNew,
        null,
        null,
        referralOnly = activity.referralOnly,
        isTrending = activity.isTrending,
        null,
        null,
        insideImage = activity.insideImage,
        completed = activity.completed,
        totalActivities = activity.totalActivities,
        null,
        null,
        coachDescription = activity.coachDescription,
        false,
        null
    )
}

package level.game.feature_journey.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.Series
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkPurple
import level.game.level_resources.R
import unnamed.levelContext

// A single checkpoint on the journey path: its stage image, title, and lock or arrow marker.
@Composable
private fun SeriesCheckPoint(
    stageCompleted: Boolean = true,
    isVisible: Boolean = false,
    stageId : String,
    seriesId : String,
    isFirst: Boolean = false,
    isStage : Boolean = false,
    activityImgUrl: String? = "",
    activityTitle : String? = "",
    activityItem: Activity,
    posX : Dp,
    posY : Dp,
    series : level.game.feature_journey.data.Series? = null,
    onEvent : (JourneyEvent) -> Unit = {},
    navigateToMilestone :  () -> Unit = {}
) {
    val isLeft = posX < levelContext().screenWidth / 2
    val checkPointSize = if(isStage) 120.dp else 120.dp
    // The first checkpoint gets half its size (60.dp) here, which cancels the -60.dp vertical
    // shift and leaves it at 0.dp. Every other checkpoint ends up at -60 + 5 = -55.dp.
    val yOffset = if(isFirst) checkPointSize.div(2) else 5.dp
    // xOffset is minus half the checkpoint size (-60.dp for 120.dp). Shifting left by it centres
    // the checkpoint horizontally on its position. It is also added to the vertical offset below.
    val xOffset = ((checkPointSize.times(0.5f) * -1f))

    // The x and y offsets move the checkpoint's drawing position without changing the space it
    // takes in the layout.
    Box(
        modifier = Modifier
            .offset(
                x = xOffset,
                y = (xOffset + yOffset)
            ),
        contentAlignment =
        Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .clickable {
                    // Activities open their description card, while stages go to the milestone
                    // instead.
                    if(!isStage){
                        onEvent(JourneyEvent.DescriptionCard(
                            desOpen = true,
                            item = activityItem,
                            isStage = false,
                            isCompleted = false,
                            isSuccess = false,
                            stageId = stageId,
                            seriesId = seriesId,
                            series = series
                        ))
                    }else{
                        navigateToMilestone()
                    }
                }
                .onGloballyPositioned { coordinates ->
                },
            contentAlignment = Alignment.Center
        ) {
            // The purple shadow spreads 50.dp around the image, so it draws past the checkpoint's
            // 120.dp bounds.
            Box(
                modifier = Modifier.coloredShadow(
                    color = Color(0xFF3A1683),
                    blurRadius = 50.dp,
                    spread = 5f,
                    alpha = 0.9f
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Series stage image
                activityImgUrl?.let {
                    // A null image URL skips the image entirely. An empty URL is still passed to
                    // the loader.
                    loadImageForThisUrl(
                        imageUrl = it,
                        modifier = Modifier
                            .then(
                                if (isStage) {
                                    // Locked stages get a dark gradient over the image
                                    if (!stageCompleted) {
                                        // Locked stages keep their own image, darkened by this
                                        // overlay. Completed stages draw it unchanged.
                                        Modifier.drawWithCache {
                                            onDrawWithContent {
                                                // Gradient colors
                                                val colors = listOf(
                                                    Color.Black.copy(alpha = 0.4f),
                                                    Color.Black.copy(alpha = 0.7f),
                                                    Color.Black.copy(alpha = 0.7f),
                                                    Color.Black.copy(alpha = 0.4f)
                                                )

                                                // Gradient angle in degrees
                                                val angle = 40f

                                                // This is the canvas diagonal; a 120 by 120 canvas
                                                // gives about 169.7. Start and end sit this far on
                                                // either side of the centre, so the gradient line is
                                                // twice the diagonal. Only its middle part crosses
                                                // the image.
                                                val diagonalDistance = sqrt(
                                                    size.width * size.width + size.height * size.height
                                                ) / 1

                                                // Convert angle to radians
                                                val angleRad = Math.toRadians(angle.toDouble())

                                                // At 40 degrees, cosA is about 0.766 and sinA about
                                                // 0.643. The gradient therefore runs from upper left
                                                // to lower right.
                                                val cosA = cos(angleRad).toFloat()
                                                val sinA = sin(angleRad).toFloat()

                                                // Linear gradient line across the canvas
                                                val start = Offset(
                                                    x = size.center.x - cosA * diagonalDistance,
                                                    y = size.center.y - sinA * diagonalDistance
                                                )

                                                val end = Offset(
                                                    x = size.center.x + cosA * diagonalDistance,
                                                    y = size.center.y + sinA * diagonalDistance
                                                )

                                                // Clamp repeats the end colours beyond start and
                                                // end. That cannot happen here, because the line
                                                // already reaches past every corner.
                                                val brush = Brush.linearGradient(
                                                    colors = colors,
                                                    start = start,
                                                    end = end,
                                                    tileMode = TileMode.Clamp
                                                )

                                                // The image is drawn first and the rectangle second,
                                                // so the dark gradient lies over the image. Swapping
                                                // the two calls would hide the gradient behind the
                                                // image.
                                                drawContent()
                                                drawRect(brush)
                                            }
                                        }
                                    } else {
                                        Modifier
                                    }
                                } else {
                                    // The clip comes before the scale in the chain. The image is
                                    // therefore enlarged 1.5 times but still cut to the circle of
                                    // its unscaled bounds.
                                    Modifier.clip(CircleShape).scale(1.5f)
                                }
                            )
                            .align(Alignment.Center),
                        width = if (isStage) 120.dp else 120.dp.times(0.8f),
                        height = if (isStage) 120.dp else 120.dp.times(0.8f),
                        onClick = {
                            if(!isStage){
                                // A tap on the image flips the description card against isVisible.
                                // A tap elsewhere on the checkpoint always opens it.
                                onEvent(JourneyEvent.DescriptionCard(
                                    desOpen = !isVisible,
                                    item = activityItem,
                                    isStage = false,
                                    isCompleted = false,
                                    isSuccess = false,
                                    stageId = stageId,
                                    seriesId = seriesId,
                                    series = series
                                ))
                            }else{
                                // From the image, a stage opens its milestone only when completed.
                                // The outer click handler navigates whatever the stage's state.
                                if(stageCompleted) navigateToMilestone()
                            }
                        },
                        yRotation = 0f,
                        contentScale = if (isStage) ContentScale.FillWidth else ContentScale.Crop
                    )
                }
            }
            // Stages show a top title, dimmed to half opacity while locked. Activities show a
            // titled row with an arrow instead.
            when(isStage){
                true -> {
                    // A null title is shown as an empty string.
                    Text(
                        text = activityTitle ?: "",
                        modifier = Modifier
                            .padding(top = 25.dp)
                            .align(Alignment.TopCenter)
                            .alpha(
                                if (stageCompleted)
                                    1f
                                else
                                    0.5f
                            ),
                        color = Color.White,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium)),
                        maxLines = 1
                    )
                    // The lock icon is drawn after the image in the same box, so it sits on top,
                    // centred.
                    if(!stageCompleted){
                        Icon(
                            painter = painterResource(id = R.drawable.ic_lock_xp_shop),
                            contentDescription = "Lock added in stage image",
                            modifier = Modifier
                                .size(35.dp)
                                .align(Alignment.Center),
                            tint = Color.White.copy(alpha = 0.8f)
                        )
                    }
                }
                else -> {
                    // The background is painted with its own rounded shape before the clip. The
                    // clip then keeps the marquee text inside the rounded corners as it scrolls.
                    Row(
                        modifier = Modifier
                            .width(120.dp)
                            .background(color = darkPurple.copy(alpha = 0.7f),
                                shape = RoundedCornerShape(5.dp)
                            )
                            .align(Alignment.Center)
                            .clip(
                                RoundedCornerShape(5.dp)
                            )
                            .padding(horizontal = 5.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the title whatever width the 25.dp arrow leaves free. A
                        // title that does not fit scrolls as a marquee, repeating for
                        // Int.MAX_VALUE iterations.
                        Text(
                            text = activityTitle ?: "",
                            modifier = Modifier
                                .weight(1f)
                                .basicMarquee(
                                    iterations = Int.MAX_VALUE
                                ),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.bold)),
                            maxLines = 1
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = "More info arrow",
                            modifier = Modifier
                                .size(25.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}

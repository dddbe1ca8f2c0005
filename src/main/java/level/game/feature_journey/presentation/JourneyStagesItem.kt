/*
 * Lays out one journey item as a square canvas, drawing its stages along a path by walking a
 * cursor that the caller owns. The refs currX, currY and progressDirec are read as the start point
 * by each JourneyStage, DashedPath and checkpoint. The same refs are also handed to the position
 * updater objects, so the order of calls in the loop decides where each piece lands. After the
 * last stage, or after the tap-for-more tail, the item grows journeyHeight to fit and resets the
 * cursor to startX for the next item.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.LevelContext
import level.game.level_resources.R

@Composable
fun LazyItemScope.JourneyStagesItem(

    journeyHeight: MutableState<Dp>,
    journeyItem: JourneyResponse,
    progressDirec: Ref.FloatRef,
    currX: Ref.FloatRef,
    currY: Ref.FloatRef,
    startX: Float,
    density: Float,
    onEvent: (JourneyEvent) -> Unit,
    journeyId: String,
    state: JourneyState,
    levelContext: LevelContext,
    scope: CoroutineScope,
    lazyListState: LazyListState,
    navigateToMilestone: (String) -> Unit

) {

    // size uses the one journeyHeight value for both width and height, so the box stays square and
    // widens as well as lengthens whenever the height grows below.
    Box(
        modifier = Modifier
            .size(journeyHeight.value)
            .padding(bottom = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Each call in this body reads currX, currY and progressDirec at the moment it runs and
        // passes the same refs on. Stages therefore depend on list order, and moving a call
        // changes where later pieces start.
        journeyItem.stages.forEach { stage ->

            JourneyStage(
                isVisible = state.descVis,
                progressDirec = progressDirec.element,
                startX = startX,
                itemX = currX.element,
                itemY = currY.element,
                stage = stage,
                onEvent = onEvent,
                finalPoint = JourneyPathPositionUpdater(
                    currX = currX,
                    currY = currY,
                    progressDirec = progressDirec
                ),
                currentLocation = ScrollThresholdListener(
                    state = state,
                    levelContext = levelContext,
                    scope = scope,
                    lazyListState = lazyListState,
                    density = density
                )
            )

            /**---------------------------------JOURNEY PATH----------------------------------------------------*/

            DashedPath(
                isCompleted = stage.completed || stage.isCurrent,
                firstItem = false,
                progressDirection = progressDirec.element,
                initialX = currX.element,
                initialY = currY.element,
                finalPoint = StageNodePathPositionUpdater(
                    currX = currX,
                    currY = currY,
                    progressDirection = progressDirec
                ),
                startSpace = startX
            )


            // The last stage gets one extra path segment before its checkpoint. Its completed look
            // follows the stage being completed or current, like the other segments.
            if(stage.isLast) {

                DashedPath(
                    isCompleted = stage.completed || stage.isCurrent,
                    firstItem = false,
                    progressDirection = progressDirec.element,
                    initialX = currX.element,
                    initialY = currY.element,
                    finalPoint = LastStageExtraPathPositionUpdater(
                        currX = currX,
                        currY = currY,
                        progressDirection = progressDirec
                    ),
                    startSpace = startX
                )


            }

            /**--------------------------------------SERIES CHECKPOINT------------------------------------------*/

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(
                        (currX.element / density).dp,
                        (currY.element / density).dp
                    )
                    .zIndex(20f),
                contentAlignment = Alignment.TopStart
            ) {

                // The checkpoint sits at the cursor converted from pixels to dp by dividing by
                // density, so 300f at density 2.5 gives 120.dp, and zIndex 20 on its box lifts it
                // above the paths. It needs at least one series with at least one activity,
                // because the first of each is read by index.
                SeriesCheckPoint(
                    stageCompleted = stage.completed,
                    isVisible = state.descVis,
                    stageId = stage.id.toString(),
                    seriesId = stage.series.find {
                        // When no series is current, find yields null, and toString on the
                        // nullable seriesId passes the text "null".
                        it.isCurrent
                    }?.seriesId.toString(),
                    isFirst = false,
                    isStage = true,
                    activityImgUrl = stage.stageUrl,
                    activityTitle = "Phase ${stage.stage}",
                    activityItem = stage.series[0].activities[0],
                    posX = (currX.element / density).dp,
                    posY = (currY.element / density).dp,
                    onEvent = onEvent,
                    navigateToMilestone = NavigateToStageAction(
                        navigateToMilestone = navigateToMilestone,
                        stage = stage
                    )
                )

                // This runs after the checkpoint has read the cursor, so the reset below does not
                // move the last checkpoint.
                if(stage.isLast) {

                    // journeyHeight only grows. With currY 800f at density 2 the bottom is 400.dp
                    // plus 100.dp, so a current 450.dp becomes 500.dp while a current 600.dp
                    // stays.
                    journeyHeight.value = maxOf(journeyHeight.value, (currY.element / density).dp + 100.dp)

                    // Both axes reset to startX, so the next item starts its cursor from that same
                    // value on x and y.
                    currX.element = startX

                    currY.element = startX

                }

            }

            // Stages that are not last get three link segments after their checkpoint, and each
            // one starts from the cursor as read right before it.
            if (!stage.isLast) {

                DashedPath(
                    isCompleted = stage.completed || stage.isCurrent,
                    firstItem = false,
                    progressDirection = progressDirec.element,
                    initialX = currX.element,
                    initialY = currY.element,
                    finalPoint = StageLinkFirstPathPositionUpdater(
                        currX = currX,
                        currY = currY,
                        progressDirection = progressDirec
                    ),
                    startSpace = startX
                )


                DashedPath(
                    isCompleted = stage.completed || stage.isCurrent,
                    firstItem = false,
                    progressDirection = progressDirec.element,
                    initialX = currX.element,
                    initialY = currY.element,
                    finalPoint = StageLinkSecondPathPositionUpdater(
                        currX = currX,
                        currY = currY,
                        progressDirection = progressDirec
                    ),
                    startSpace = startX
                )

                /**--------------------------------------JOURNEY PATH----------------------------------------------------*/

                DashedPath(
                    isCompleted = stage.completed || stage.isCurrent,
                    firstItem = false,
                    progressDirection = progressDirec.element,
                    initialX = currX.element,
                    initialY = currY.element,
                    finalPoint = StageLinkThirdPathPositionUpdater(
                        currX = currX,
                        currY = currY,
                        progressDirection = progressDirec
                    ),
                    startSpace = startX
                )

            }

        }

        // The tail is drawn only when stages exist and the final one is not flagged last. If it is
        // flagged, the loop has already grown the height and reset the cursor.
        if(journeyItem.stages.isNotEmpty() && !journeyItem.stages.last().isLast) {

            /**--------------------------------------JOURNEY PATH----------------------------------------------------*/

            DashedPath(
                isCompleted = false,
                firstItem = false,
                progressDirection = progressDirec.element,
                initialX = currX.element,
                initialY = currY.element,
                finalPoint = TapForMorePathPositionUpdater(
                    currX = currX,
                    currY = currY,
                    progressDirection = progressDirec
                ),
                startSpace = startX
            )

            // The label is offset 50.dp left and 10.dp up from the cursor point read after the
            // tail path.
            Text(
                text = "TAP FOR MORE",
                modifier = Modifier
                    .offset(
                        ((currX.element / density) - 50f).dp,
                        ((currY.element / density) - 10f).dp
                    )
                    .clickable(
                        onClick = remember(onEvent, journeyId) {
                            // remember keyed on onEvent and journeyId keeps one LoadMoreAction
                            // across recompositions and builds a new one only when either key
                            // changes.
                            LoadMoreAction(
                                onEvent = onEvent,
                                journeyId = journeyId
                            )
                        }
                    ),
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(R.font.bold)
                )
            )

            // This uses the same grow-only height rule as a last stage, with the cursor as read
            // after the tail, and then the cursor resets to startX for the next item.
            journeyHeight.value = maxOf(journeyHeight.value, (currY.element / density).dp + 100.dp)

            currY.element = startX
            currX.element = startX
        }

    }

}

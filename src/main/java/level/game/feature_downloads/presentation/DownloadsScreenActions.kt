/*
 * Wraps the downloads screen's handlers in small top-level functions. The click functions build an
 * action object and invoke it at once, so each call runs its action immediately. downloadsSeeAll
 * and downloadsSelectForDelete instead return the action object itself as a callback, which runs
 * only when the caller invokes it. downloadsCategoryBoxes runs its row content against the
 * LazyListScope receiver, so the category rows are added to the list being built. Every function
 * except the card composable passes onEvents to its action, and results return through
 * DownloadScreenEvents.
 */
package level.game.feature_downloads.presentation

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.LevelContext
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/** The downloads screen's handlers, each through its action class. */
internal fun downloadsEditClick(eventHelper: EventHelper, onEvents: (DownloadScreenEvents) -> Unit) =
    DeleteStateOnAction(eventHelper, onEvents)()

internal fun downloadsCloseDeleteClick(eventHelper: EventHelper, onEvents: (DownloadScreenEvents) -> Unit) =
    DeleteStateOffAction(eventHelper, onEvents)()

/**
 * This is the only click that needs both the app's LevelContext and an Android Context, along with
 * the activities selected for deletion.
 */
internal fun downloadsDeleteClick(
    levelContext: LevelContext,
    eventHelper: EventHelper,
    context: Context,
    activitiesToDelete: List<ActivityResponse>,
    onEvents: (DownloadScreenEvents) -> Unit
) = ShowDeleteDialogAction(levelContext, eventHelper, context, activitiesToDelete, onEvents)()

/**
 * As an extension on LazyListScope, this can only be called inside a lazy list's content block,
 * and that scope is handed on as this.
 */
internal fun LazyListScope.downloadsCategoryBoxes(
    downloadUiState: DownloadsScreenState,
    typography: Typography,
    onEvents: (DownloadScreenEvents) -> Unit
) = CategoryRowContent(downloadUiState, typography, onEvents)(this)

/**
 * The handler is returned, not invoked, so nothing happens until the caller passes a category
 * string.
 */
internal fun downloadsSeeAll(onEvents: (DownloadScreenEvents) -> Unit): (String) -> Unit = CategorySelectHandler(onEvents)

/**
 * This handler is also returned uninvoked, and each later call with an activity goes to
 * AddItemToDeleteListAction.
 */
internal fun downloadsSelectForDelete(onEvents: (DownloadScreenEvents) -> Unit): (ActivityResponse) -> Unit =
    AddItemToDeleteListAction(onEvents)

/** One card of a category row: selectable for deletion while the screen is in delete state. */
@Composable
internal fun downloadActivityItem(
    item: ActivityResponse,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography,
    isDeleteStateOn: Boolean,
    activitiesToDelete: List<ActivityResponse>,
    onActivitySelectedToDelete: (ActivityResponse) -> Unit
) = VerticalActivityCard(
    onActivityClicked, verticalCardHeight, verticalCardWidth, item, typography,
    category = getFormattedCategoryStringForThisActivity(item),
    isDetailsBoxVisible = false,
    isDeleteStateActive = isDeleteStateOn,
    onActivitySelected = AllCategorySectionDeleteAction(onActivitySelectedToDelete, item),
    isActivitySelectedForDeletion = activitiesToDelete.contains(item)
)

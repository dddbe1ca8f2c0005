/*
 * Holds the screen's state: the loading flag, activities, the dates that can be picked, the
 * purchase data, the review stars and text, and the status of the add-review task.
 */
package level.game.feature_iap.presentation

import java.time.LocalDate

import level.game.feature_iap.data.IapActivityData
import level.game.feature_iap.data.PurchasedIapData
import level.game.feature_iap.domain.IapDateModel
import level.game.level_core.domain.ActivityResponse

/**
 * The defaults describe an empty, idle screen. todaysDate reads the system clock each time an
 * instance is built, so it is set when the instance is created, not later.
 */
data class PurchasesIapScreenState(
    val totalSeriesDuration: String = "",
    val isLoading: Boolean = false,
    val iapActivities: List<IapActivityData> = listOf(),
    val rangeOfDates: List<IapDateModel> = listOf(),
    val todaysDate: LocalDate = LocalDate.now(),
    val purchasedIapData: PurchasedIapData? = null,
    val selectedActivityIndex: Triple<Int, Int, Int> = Triple(0, 0, 0),
    val reviewStars: Int = 0,
    val writtenReview: String = "",
    val lastActivity: ActivityResponse? = null,
    val isSeriesCompleted: Boolean = false,
    val selectedDate: IapDateModel? = null,
    val addIapReviewTaskStatus: TaskStatus = TaskStatus.NOT_STARTED
)

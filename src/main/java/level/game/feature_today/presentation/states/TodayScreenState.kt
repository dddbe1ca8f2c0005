/*
 * Holds the Today screen's state as one immutable value: loading flags, activity lists, journey,
 * subscription and device details, and the layout map. Every field has a default, so
 * TodayScreenState() is a complete starting state, and updates are new instances made with the
 * data class copy().
 */
package level.game.feature_today.presentation.states

import level.game.feature_today.data.TodayResponseDtoItem
import level.game.feature_today.data.WhatsNewResponse
import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.ExploreItemsResponse
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * Equality is structural, so a copy with unchanged fields equals the old state. activitiesDone
 * defaults to -1, below both zero and the default totalActivities, until a real count is set.
 * journeyTitle is nullable yet starts as an empty string.
 */
data class TodayScreenState(
    val loading: Boolean = false,
    val recommendations: List<ActivityResponse> = emptyList(),
    val screenData: List<ActivityResponse> = emptyList(),
    val journeyId: Int = 0,
    val journeyStarted: Boolean = false,
    val journeyTitle: String? = "",
    val trendingActivities: TrendingActivities = TrendingActivities(),
    val todayHighlightedSection: HighlightedSection? = null,
    val areCommunityMessagesSeen: Boolean = false,
    val dfadActivityResponse: ActivityResponse? = null,
    val isDfadLoading: Boolean = false,
    val lastSubscriptionType: String = "",
    val shouldPersonalCoachBoxCollapse: Boolean = false,
    val todayItems: WhatsNewResponse? = null,
    val isGracePeriod: Boolean = false,
    val isHoldPeriod: Boolean = false,
    val isGraceDialogShown: Boolean = false,
    val userDeviceType: String = "",
    val userIntent: String = "",
    val discountedProductData : DiscountedProductData? = null,
    val exploreItems : List<ExploreItemsResponse> = emptyList(),
    val todayScreenStructure : Map<Int,List<DynamicRenderedData>> = emptyMap(),

    val totalActivities : Int = 0,
    val activitiesDone : Int = -1,


    val beginnersCourse : TodayResponseDtoItem? = null,
    val isJourneyUnlocked : Boolean = false,

    val selectedOnboardingTag : Int = 0,
    val websitePurchasedIapId: Int = 0,

    val courseAdParam : String = "",

    val numberOfAppOpens : Int = 0,
    val showNotificationStatsDialog: Boolean = false,


)

/*
 * Builds a lazy-list item that renders the profile screen content from layout sizes, the analytics
 * response, typography and callbacks, plus two appreciation fields taken from the view state.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ProfileAnalyticsResponse

/**
 * The lambda reads the two state fields each time the item composes, not when this function runs.
 * Arguments go to ProfileScreenContent by position, so a change to its parameter order could swap
 * the four same-typed Dp sizes without a compile error.
 */
internal fun profileDetailItem(state: ProfileState, eventHelper: EventHelper, completedActivityCardWidth: Dp, completedActivityCardHeight: Dp, userImageSize: Dp, headerHeight: Dp, response: ProfileAnalyticsResponse, typography: Typography, onBack: () -> Unit, onEvent: (ProfileEvents) -> Unit, onNavigate: (Screens) -> Unit): @Composable() (LazyItemScope.() -> Unit) = { ProfileScreenContent(eventHelper, completedActivityCardWidth, completedActivityCardHeight, userImageSize, headerHeight, response, state.isUserAppreciatedByCurrentUser, state.usersAppreciationCount, typography, onBack, onEvent, onNavigate) }

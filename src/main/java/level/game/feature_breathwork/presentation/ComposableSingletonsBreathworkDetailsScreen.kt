package level.game.feature_breathwork.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Empty item in the breathwork details list
internal val detailsItemLambda1: @Composable LazyItemScope.() -> Unit = {}

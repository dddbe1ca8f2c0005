/*
 * Holds the wisdom stories screen's state in a MutableStateFlow that starts from a default
 * WisdomStoryState and exposes it read-only to observers. The injected JwtBuilder and
 * WisdomStoriesRepo are stored, but no method here calls them.
 */
package level.game.feature_wisdom_stories.presentation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.ActivityResponse

@HiltViewModel
class WisdomStoriesViewModel @Inject constructor(
  private val jwtBuilder: JwtBuilder,
  private val wisdomStoriesRepo: WisdomStoriesRepo
) : ViewModel() {

  /**
   * Starts as not loading, with an empty story list.
   */
  private val _wisdomStoriesState = MutableStateFlow(WisdomStoryState())
  val wisdomStoriesState = _wisdomStoriesState.asStateFlow()

  val _searchText = MutableStateFlow("")

  private val _wisdomStories = MutableStateFlow(listOf<ActivityResponse>())

}

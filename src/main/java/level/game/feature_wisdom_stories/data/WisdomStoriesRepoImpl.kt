/*
 * Repository implementation that receives a response handler, the wisdom stories service and the
 * search service.
 */
package level.game.feature_wisdom_stories.data

import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo
import level.game.level_core.data.SearchApiService
import level.game.level_core.networking.ResponseHandler

/**
 * Arguments go in the order handler, wisdom service, search service, which is the order the module
 * uses.
 */
class WisdomStoriesRepoImpl constructor(
    private val responseHandler: ResponseHandler,
    private val wisdomStoriesApiService: WisdomStoriesApiService,
    private val searchApiService: SearchApiService
) : WisdomStoriesRepo {
}

/*
 * Implements SleepRepo by fetching the sleep screen's data from two injected API clients:
 * SleepApiService for the sleep-only endpoints, and NewCommonApiService for shared content such as
 * categories, series, activity details, the highlighted section and the language list. Every
 * method follows one pattern. It makes a single suspending service call with the JWT, then passes
 * the result to ResponseHandler.handleSuccess together with an endpoint path string and a method
 * label. Any Exception thrown inside the try, from either the service call or handleSuccess, goes
 * to handleException with the same path and label, and the Resource it returns becomes the
 * method's result. The class keeps no state beyond its three dependencies, so the methods are
 * independent and can be called in any order.
 */
package level.game.feature_sleep.data

import level.game.feature_sleep.domain.SleepRepo
import level.game.level_core.data.Categories
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Receives all collaborators through the constructor and creates nothing itself, so tests can swap
 * in fake services and handlers.
 */
class SleepRepoImpl constructor(
    private val sleepApiService: SleepApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) : SleepRepo {
    /**
     * Fetches sleep music. The url and methodName given to the handler are plain strings, so they
     * must be kept identical in the success and failure branches.
     */
    override suspend fun getSleepMusic(jwtToken: String): Resource<SleepMusicResponse> {
        try {
            // The service call suspends the coroutine; a network or parsing failure shows up as a
            // thrown exception rather than as a return value.
            val result = sleepApiService.getSleepMusic(jwtToken)

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/sleep/page/premium",
                methodName = "sleepMusic",
                data = result
            )
        } catch (ex: Exception) {
            // Only Exception is caught, so Errors still propagate. Because a coroutine
            // CancellationException is also an Exception, cancellation during the call also
            // reaches this branch and is returned as a Resource.
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/sleep/page/premium",
                methodName = "sleepMusic"
            )
        }
    }

    /**
     * Same pattern as getSleepMusic, but its result type is SleepAllData and it uses its own path
     * and label.
     */
    override suspend fun getSleepStories(jwtToken: String): Resource<SleepAllData> {
        try {
            val result = sleepApiService.getSleepStories(jwtToken)

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/sleep/all/sleep",
                methodName = "allSleepData",
                data = result
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/sleep/all/sleep",
                methodName = "allSleepData"
            )
        }
    }

    /**
     * Categories come from the common service rather than the sleep service, even though this
     * method is part of the sleep repository.
     */
    override suspend fun getSleepCategories(jwtToken: String): Resource<Categories> {
        try {
            val result = newCommonApiService.getCategories(jwtToken)

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/categoryOfEachActivity",
                methodName = "getCategories",
                data = result
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/categoryOfEachActivity",
                methodName = "getCategories"
            )
        }
    }

    override suspend fun getSeriesData(jwtToken: String): Resource<SeriesItems> {
        try {
            // The token is passed as a named argument; the request it produces is the same as with
            // a positional argument.
            val response = newCommonApiService.getSeriesData(
                jwtToken = jwtToken
            )

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/series/details",
                methodName = "getSeriesData",
                data = response
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/series/details",
                methodName = "getSeriesData"
            )
        }
    }

    override suspend fun getSingleActivityDetails(jwtToken: String): Resource<SingleActivityDetails> {
        try {
            val response = newCommonApiService.getSingleActivityDetails(
                jwtToken = jwtToken
            )

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/today/activity",
                methodName = "getSingleActivityData",
                data = response
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/today/activity",
                methodName = "getSingleActivityData"
            )
        }
    }

    /**
     * Recently played and recently added items both come from SleepApiService, and each has its
     * own response type.
     */
    override suspend fun getRecentlyPlayedSleep(jwtToken: String): Resource<RecentlyPlayedSleep> {
        try {
            val response = sleepApiService.getRecentlyPlayedSleep(
                jwtToken = jwtToken
            )

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/sleep/recently/played",
                methodName = "recentlyPlayedSleep",
                data = response
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/sleep/recently/played",
                methodName = "recentlyPlayedSleep"
            )
        }
    }

    override suspend fun getRecentlyAddedSleep(jwtToken: String): Resource<RecentlyAddedSleep> {
        try {
            val response = sleepApiService.getRecentlyAddedSleep(
                jwtToken = jwtToken
            )

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/sleep/recentlyAddedSleep",
                methodName = "recentlyAddedSleep",
                data = response
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/sleep/recentlyAddedSleep",
                methodName = "recentlyAddedSleep"
            )
        }
    }

    /**
     * Calls the same service method as getSingleActivityDetails. Only the url and methodName
     * strings given to the handler differ between the two methods.
     */
    override suspend fun getSleepActivity(jwtToken: String): Resource<SingleActivityDetails> {
        try {
            val result = newCommonApiService.getSingleActivityDetails(jwtToken)

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/streak/leaderboard",
                methodName = "streakLeaderboard",
                data = result
            )
        } catch (ex: Exception) {
            // The token is passed positionally here, right after ex, while the other methods name
            // it. This works only because the token is the handler's second parameter.
            return responseHandler.handleException(
                ex,
                jwtToken,
                url = "v1/profile/streak/leaderboard",
                methodName = "streakLeaderboard"
            )
        }
    }

    /**
     * The handler receives the same url and methodName strings here as in getSleepActivity, so
     * those two values alone do not tell the two calls apart.
     */
    override suspend fun getHighlightedActivity(jwtToken: String): Resource<HighlightedSection> {
        try {
            val result = newCommonApiService.getHighlightedSection(jwtToken)

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/streak/leaderboard",
                methodName = "streakLeaderboard",
                data = result
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/profile/streak/leaderboard",
                methodName = "streakLeaderboard"
            )
        }
    }

    /**
     * Returns the language list as a List wrapped in a Resource. The label string is passed
     * unchanged to both handler branches.
     */
    override suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> {
        try {
            val result = newCommonApiService.getLanguageList(jwtToken)

            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/getAllLanguages",
                methodName = "allLaunagges",
                data = result
            )
        } catch (ex: Exception) {
            return responseHandler.handleException(
                ex,
                jwtToken = jwtToken,
                url = "v1/getAllLanguages",
                methodName = "allLaunagges"
            )
        }
    }
}

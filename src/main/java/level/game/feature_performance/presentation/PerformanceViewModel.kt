/*
 * Backs a leaderboard, league and streak screen with one `PerformanceState` held in a `StateFlow`,
 * which the UI collects. Most events that `onEvent` handles follow the same path. They create a
 * fresh token, call a repository, then copy the result into the state and clear `loading` on
 * success. On failure they usually only clear `loading`. XP and streak leaderboards are cached as
 * weekly/monthly pairs, and `currentVisibleLeaderboard` is picked from them by `leaderboardType`
 * and `leaderboardTab`. League tier, rank and status are kept in preferences between loads, so
 * each load can compare against the previous one. `freezeStreak` checks the streak and then
 * re-enters `onEvent` with a `FreezeStreak` event.
 */
package level.game.feature_performance.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_performance.domain.PerformanceRepository
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StreakFreezeRequest
import level.game.level_core.data.StreakLeaderBoardData
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.UserOffersRepo
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.networking.Status

/**
 * All dependencies are constructor-injected by Hilt. Each call to `performanceRepository`,
 * `userStreakRepo`, `userOffersRepo` or `userProfileRepo` is preceded by a new token from
 * `jwtBuilder.createJwt`. Only `userDataRepository` is read without a token.
 */
@HiltViewModel
class PerformanceViewModel @Inject constructor(
    private val dataPreferencesManager: DataPreferencesManager,
    private val jwtBuilder: JwtBuilder,
    private val userStreakRepo: UserStreakRepo,
    private val userDataRepository: UserDataRepository,
    private val userOffersRepo: UserOffersRepo,
    private val userProfileRepo: UserProfileRepo,
    private val eventHelper: EventHelper,
    private val performanceRepository: PerformanceRepository
) : ViewModel() {

    /**
     * Mutable backing state. Writes go through `update`, so coroutines running at once each apply
     * their `copy` to the latest value instead of overwriting each other. `internal` lets code in
     * the same module write to it directly.
     */
    internal val _performanceState = MutableStateFlow(PerformanceState())
    /**
     * Read-only view of the same flow, exposed for the UI to collect.
     */
    val performanceState: StateFlow<PerformanceState> = _performanceState.asStateFlow()

    init {
        // Sets the field on the initial state object in place instead of through `copy`, so no new
        // value is emitted. Later `copy` calls carry the field forward.
        _performanceState.value.streakFreezeToolTipShown =
            dataPreferencesManager.streakFreezeToolTipShown

        // Reads the stored user once: `first()` takes the current value and stops collecting,
        // unlike `LoadData`, which keeps listening.
        viewModelScope.launch {
            userDataRepository.getData().first().let { user ->
                _performanceState.update {
                    it.copy(
                        userName = user.name ?: " ",
                        userImageUrl = user.image_url ?: "",
                        userLevel = user.level ?: "1",
                        userXP = user.xpoints ?: "0",
                        userId = user.uuid ?: ""
                    )
                }
            }
        }
    }

    /**
     * Single entry point for UI events. Each branch either updates state at once or launches a
     * coroutine in `viewModelScope`, so this method returns before any network result arrives, and
     * launched work is cancelled when the ViewModel is cleared.
     */
    fun onEvent(events: PerformanceEvents) {
        when (events) {
            is PerformanceEvents.AppraiseClicked -> {
                viewModelScope.launch {
                    // The token for appraising carries the target user's id in a "given_to" claim,
                    // so the request needs no other body.
                    val token = jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "given_to" to events.userId
                        )
                    )
                    // On success the matching entry is toggled locally instead of being fetched
                    // again. Any other status leaves the state untouched.
                    val response = performanceRepository.appreciateUser(token)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // Only entries whose `userId` matches are changed. Example: applause 4
                            // with `isApplauded` false becomes 5 and true; a second successful
                            // call returns it to 4 and false. If `leagueData` is null it stays
                            // null.
                            _performanceState.update {
                                it.copy(
                                    leagueData = it.leagueData?.copy(
                                        data = it.leagueData?.data.orEmpty()
                                            .map { data ->
                                                if (data.userId == events.userId) {
                                                    data.copy(
                                                        applause = if (data.isApplauded) data.applause - 1 else data.applause + 1,
                                                        isApplauded = !data.isApplauded // Toggle the isApplauded field
                                                    )
                                                } else {
                                                    data
                                                }
                                            }
                                    )
                                )
                            }

                            // Reads the state back after the toggle to decide on the callback.
                            // `success` fires only when the entry ended up applauded, not when an
                            // applause was removed, and not when the user is absent from the list.
                            val leagueDataOfUser = _performanceState.value.leagueData?.data.orEmpty()
                                .firstOrNull { data ->
                                    data.userId == events.userId
                                }
                            if (leagueDataOfUser?.isApplauded == true) events.success.invoke()

                        }

                        else -> {}
                    }


                }

            }
            is PerformanceEvents.LeaderboardTypeChange -> {
                // Sets `loading` and the new type synchronously, before any fetch, so the UI can
                // show progress and the type straight away.
                _performanceState.update {
                    it.copy(
                        loading = true,
                        leaderboardType = events.leaderboardType
                    )
                }

                // Only the exact string "XP" selects the XP path; every other value takes the
                // streak path.
                if (events.leaderboardType == "XP") {
                    // This analytics event is logged on every XP selection, cached or not. The
                    // streak path logs only when it actually fetches.
                    eventHelper.buttonClickedEvent(
                        buttonName = "XP Leaderboard",
                        screenName = "Insight"
                    )
                    viewModelScope.launch {
                        // Fetches unless both the weekly and monthly XP lists are non-empty. A
                        // server answer with one empty list is therefore fetched again on the next
                        // selection.
                        if (!(_performanceState.value.xpLeaderBoard.first.isNotEmpty() && _performanceState.value.xpLeaderBoard.second.isNotEmpty())) {
                            val token = jwtBuilder.createJwt(
                                customClaims = emptyMap()
                            )
                            // One call returns both the weekly and the monthly XP boards.
                            val response = userStreakRepo.getXpLeaderboardDailyMonthly(token)
                            when (response.status) {
                                Status.SUCCESS -> {
                                    // XP entries are mapped into `StreakLeaderBoardData` so both
                                    // leaderboard types share one list type. The week's XP fills
                                    // both `userStreak` and `userHighestStreak`. A null list
                                    // becomes an empty list.
                                    val xpLeaderboardDataWeekly =
                                        response.data?.weeklyLeaderBoardData?.map {
                                            StreakLeaderBoardData(
                                                name = it.name,
                                                uuid = it.uuid,
                                                imageUrl = it.imageUrl ?: "",
                                                level = it.level,
                                                userStreak = it.xpThisWeek,
                                                userHighestStreak = it.xpThisWeek,
                                                rank = it.rank
                                            )
                                        } ?: emptyList()

                                    // Same mapping for the monthly board, using the month's XP.
                                    val xpLeaderBoardDataMonthly =
                                        response.data?.monthlyLeaderboard?.map {
                                            StreakLeaderBoardData(
                                                name = it.name,
                                                uuid = it.uuid,
                                                imageUrl = it.imageUrl ?: "",
                                                level = it.level,
                                                userStreak = it.xpThisMonth,
                                                userHighestStreak = it.xpThisMonth,
                                                rank = it.rank
                                            )
                                        } ?: emptyList()

                                    // Replaces the whole cached pair and clears `loading` in one
                                    // update.
                                    _performanceState.update {
                                        it.copy(
                                            loading = false,
                                            xpLeaderBoard = Pair(
                                                xpLeaderboardDataWeekly,
                                                xpLeaderBoardDataMonthly
                                            )
                                        )
                                    }
                                }

                                else -> {
                                    // On failure any previously cached pair is kept; only
                                    // `loading` is cleared.
                                    _performanceState.update {
                                        it.copy(
                                            loading = false
                                        )
                                    }
                                }
                            }
                            // Runs after both outcomes. Tab 0 shows the weekly list, and any other
                            // tab shows the monthly list, read from the value just stored.
                            _performanceState.update {
                                it.copy(
                                    currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.xpLeaderBoard.first else _performanceState.value.xpLeaderBoard.second
                                )
                            }
                        } else {
                            // Cached path: shows the stored list and clears `loading` without a
                            // network call.
                            _performanceState.update {
                                it.copy(
                                    currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.xpLeaderBoard.first else _performanceState.value.xpLeaderBoard.second,
                                    loading = false
                                )
                            }
                            return@launch
                        }

                    }
                } else {
                    // When both streak lists are cached, the visible list is set synchronously and
                    // no coroutine is launched.
                    if (_performanceState.value.streakLeaderboard.first.isNotEmpty() && _performanceState.value.streakLeaderboard.second.isNotEmpty()) {
                        _performanceState.update {
                            it.copy(
                                currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.streakLeaderboard.first else _performanceState.value.streakLeaderboard.second,
                                loading = false
                            )
                        }
                    } else {
                        // Logged only when the streak board is about to be fetched, not on cache
                        // hits.
                        eventHelper.buttonClickedEvent(
                            buttonName = "Streak Leaderboard",
                            screenName = "Insight"
                        )
                        viewModelScope.launch {

                            val token = jwtBuilder.createJwt(
                                customClaims = emptyMap()
                            )
                            // The response is a list. Entry 0 supplies the current streak, ranks
                            // and weekly board; entry 1 supplies `allTimeData`.
                            val response = userStreakRepo.getStreakLeaderBoardDaily(token)
                            when (response.status) {
                                Status.SUCCESS -> {
                                    // The monthly slot of the pair is filled from entry 1's
                                    // all-time board, so streak tab 1 shows all-time standings.
                                    // The same list is also stored as `allTimeStreakLeaderboard`.
                                    val weeklyStreakLeaderboard = response.data?.get(0)?.streakLeaderboard
                                        ?: emptyList()
                                    val monthlyStreakLeaderboard =
                                        response.data?.get(1)?.allTimeData?.streakLeaderboard
                                            ?: emptyList()

                                    // `userRank` and `userHighestRank` are first taken from entry
                                    // 0. The update below replaces them.
                                    _performanceState.update {
                                        it.copy(
                                            userStreak = response.data?.get(0)?.currentStreak ?: 0,
                                            userHighestStreak = response.data?.get(0)?.currentHighestStreak
                                                ?: 0,
                                            txtStreakTitle = "My Current Streak",
                                            streakLeaderboard = Pair(
                                                weeklyStreakLeaderboard,
                                                monthlyStreakLeaderboard
                                            ),
                                            userRank = response.data?.get(0)?.currentRank ?: 0,
                                            userHighestRank = response.data?.get(0)?.currentHighestStreakRank
                                                ?: 0,
                                            allTimeStreakLeaderboard = response.data?.get(1)?.allTimeData?.streakLeaderboard
                                                ?: emptyList()
                                        )
                                    }
                                    // A separate update picks the visible list after the previous
                                    // update has stored the new pair.
                                    _performanceState.update {
                                        it.copy(
                                            currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.streakLeaderboard.first else _performanceState.value.streakLeaderboard.second,
                                            loading = false
                                        )
                                    }
                                }

                                else -> {
                                    // On failure only `loading` is cleared; the cached pair stays
                                    // as it was.
                                    _performanceState.update {
                                        it.copy(
                                            loading = false
                                        )
                                    }
                                }
                            }
                            // Only the first user value is applied here.
                            // weeklyRank here comes from the all-time entry, replacing the value
                            // set above. After a failed response both ranks become 0.
                            userDataRepository.getData().first().let { user ->
                                _performanceState.update {
                                    // This last update also reapplies the visible list, clears
                                    // `loading` and sets `userXP` from stored user data. It
                                    // therefore decides the final value of those fields for this
                                    // fetch.
                                    it.copy(
                                        userXP = user.xpoints ?: "0",
                                        userRank = response.data?.get(0)?.currentRank ?: 0,
                                        userHighestRank = response.data?.get(1)?.allTimeData?.currentRank ?: 0,
                                        currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.streakLeaderboard.first else _performanceState.value.streakLeaderboard.second,
                                        loading = false
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is PerformanceEvents.TabSelected -> {
                // `fromTab` separates a tab tap, logged as "Leagues" for position 0 and "My
                // Activity" otherwise, from another entry point, logged as "View Leaderboard".
                // Both set `selectedTab`.
                if (events.fromTab) {
                    eventHelper.buttonClickedEvent(
                        buttonName = if (events.tabPosition == 0) "Leagues" else "My Activity",
                        screenName = "Insight"
                    )
                } else {
                    eventHelper.buttonClickedEvent(
                        buttonName = "View Leaderboard",
                        screenName = "Insight"
                    )
                }
                _performanceState.update {
                    it.copy(
                        selectedTab = events.tabPosition
                    )
                }
            }
            PerformanceEvents.ResetState -> {
                // Replaces the whole state with `PerformanceState()` defaults. This drops both
                // leaderboard caches, so the next type change fetches again. It also drops the
                // user fields loaded in `init` until another load sets them.
                _performanceState.update {
                    PerformanceState()
                }
            }
            is PerformanceEvents.LoadData -> {
                // `collect` suspends for as long as the flow emits, so this coroutine applies each
                // new user value until `viewModelScope` is cancelled. It sets name, image, level
                // and XP, but not `userId`.
                viewModelScope.launch {
                    launch {
                        userDataRepository.getData().collect { user ->
                            _performanceState.update {
                                it.copy(
                                    userName = user.name ?: " ",
                                    userImageUrl = user.image_url ?: "",
                                    userLevel = user.level ?: "1",
                                    userXP = user.xpoints ?: "0"
                                )
                            }
                        }
                    }
                }
            }

            PerformanceEvents.LoadLeagueData -> {
                // `loading` is set before the coroutine starts, so the UI sees it at once.
                _performanceState.update {
                    it.copy(
                        loading = true
                    )
                }

                viewModelScope.launch {
                    val token = jwtBuilder.createJwt(
                        customClaims = emptyMap()
                    )
                    // All league derivations below run only on success. On failure only `loading`
                    // is cleared and the preferences are not touched.
                    val response = performanceRepository.getLeagueData(token)
                    when (response.status) {
                        Status.SUCCESS -> {

                            // Calculate the difference between current and last league tier
                            val currentLeagueTier = response.data?.leagueTier ?: 0
                            // `lastLeagueTier` still holds the previous load's value here, because
                            // it is overwritten only further down. Example: previous tier 2,
                            // current tier 3 gives a difference of 1; unchanged gives 0.
                            val lastLeagueTier = dataPreferencesManager.lastLeagueTier
                            val tierDifference = currentLeagueTier - lastLeagueTier

                            // A missing rank counts as 1 and missing counts as 0, which affects
                            // the category below.
                            val currentRank = response.data?.currentRank ?: 1
                            val demotionCount = response.data?.demotionCount ?: 0
                            val dataSize = response.data?.data?.size ?: 0

                            // Determine the category based on current rank

                            val category = when {
                                // Promotion is checked first, so it wins any overlap. Example:
                                // promotionCount 3, 20 entries, demotionCount 5: ranks 1–3 are
                                // Promotion, ranks above 15 are Demotion, and ranks 4–15 are Safe.
                                currentRank <= (response.data?.promotionCount ?: 0) -> "Promotion"
                                currentRank > (dataSize - demotionCount) -> "Demotion"
                                else -> "Safe"
                            }

                            _performanceState.update {
                                // A missing or zero league id counts as out of league and turns on
                                // the intro.
                                val isOutOfLeague = (response.data?.id ?: 0) == 0
                                // Show the dialog when the tier changed, on a new demotion, or on joining a league
                                val shouldShowLeagueDialog =
                                    if (tierDifference == 0 && (category != "Demotion" || dataPreferencesManager.lastLeagueStatus == category)) {
                                        // Reached only when the tier is unchanged and the user is
                                        // not newly demoted. Example: category Demotion with
                                        // stored status "Safe" goes to `true`; on the next load
                                        // the stored status is "Demotion", so only the
                                        // joined-league check applies.
                                        response.data?.id == 1 && dataPreferencesManager.isOutOfLeague
                                    } else {
                                        true
                                    }
                                val hasJoinedLeague =
                                    dataPreferencesManager.isOutOfLeague && response.data?.id == 1
                                // A suspending read inside `update`'s lambda. `update` reruns the
                                // lambda if the state changed meanwhile, so the user may be read
                                // more than once.
                                val user = userDataRepository.getData().first()
                                // `lastRank`, `lastShownLeagueRank` and `lastLeague` are read from
                                // preferences before the writes below, so the UI gets the previous
                                // load's values.
                                it.copy(
                                    loading = false,
                                    userName = user.name ?: "",
                                    showLeagueIntro = isOutOfLeague,
                                    leagueData = response.data,
                                    shouldShowLeagueDialog = shouldShowLeagueDialog,
                                    leagueChange = tierDifference,
                                    lastRank = dataPreferencesManager.lastLeagueRank,
                                    enteredLeague = hasJoinedLeague,
                                    lastShownLeagueRank = dataPreferencesManager.lastShownLeagueRank,
                                    lastLeague = dataPreferencesManager.lastLeagueTier
                                )
                            }

                            // Only a positive tier is stored. A null or zero tier keeps the last
                            // real tier, so later differences are measured against it.
                            if (response.data?.leagueTier != null && (response.data?.leagueTier ?: 0) > 0) {
                                dataPreferencesManager.lastLeagueTier = response.data?.leagueTier!!
                            }
                            // Stored on every success, for the next load's demotion check.
                            dataPreferencesManager.lastLeagueStatus = category
                            // The rank delta is updated only when the rank changed and a previous
                            // rank exists. Example: last 5, now 3 gives −2. An unchanged rank
                            // keeps the old delta.
                            if (currentRank != dataPreferencesManager.lastLeagueRank && dataPreferencesManager.lastLeagueRank != 0) {
                                dataPreferencesManager.lastShownLeagueRank =
                                    currentRank - dataPreferencesManager.lastLeagueRank
                            }
                            // Written after the delta, which needs the old rank.
                            dataPreferencesManager.lastLeagueRank = currentRank
                            // A null id stores `false` here, while the intro check above treats a
                            // null id as out of league.
                            dataPreferencesManager.isOutOfLeague = response.data?.id == 0
                            // Sends tier and rank to analytics as user properties, with 0 for
                            // missing values.
                            eventHelper.updateUserDetails(
                                mapOf(
                                    "League Tier" to (response.data?.leagueTier ?: 0),
                                    "League Rank" to (response.data?.currentRank ?: 0)
                                )
                            )
                        }

                        else -> {
                            _performanceState.update {
                                it.copy(
                                    loading = false
                                )
                            }
                        }
                    }
                }

            }

            is PerformanceEvents.FreezeStreak -> {
                // Logged before the request, whatever its result.
                eventHelper.buttonClickedEvent(
                    buttonName = "Streak Freeze",
                    screenName = "Insight"
                )

                _performanceState.update {
                    it.copy(
                        loading = true
                    )
                }

                // Expected to be an ISO-style UTC timestamp with milliseconds, matching
                // `fromFormat` below.
                val dateToFreezeFB = events.dateToFreeze

                // Output in dd/MM/yyyy format
                val dateToFreeze = getDateAsYouWant(
                    currentDate = dateToFreezeFB,
                    fromFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    toFormat = "dd/MM/yyyy"
                )

                viewModelScope.launch {
                    val token = jwtBuilder.createJwt(
                        customClaims = mapOf()
                    )

                    // If the date conversion returned null, `return@launch` leaves the coroutine
                    // before any request is sent.
                    val response = userStreakRepo.freezeStreak(
                        token, StreakFreezeRequest(
                            listOf(
                                dateToFreeze ?: return@launch
                            )
                        )
                    )
                    when (response.status) {
                        Status.SUCCESS -> {
                            _performanceState.update {
                                it.copy(
                                    loading = false
                                )
                            }
                            // Only a successful freeze asks the caller to reload streak data.
                            events.reloadStreakData.invoke()
                        }

                        else -> {
                            _performanceState.update {
                                it.copy(
                                    loading = false
                                )
                            }
                        }
                    }

                }

            }

            is PerformanceEvents.CalendarMonthChanged -> {
                // Stores only the month and selection; nothing is fetched.
                _performanceState.update {
                    it.copy(
                        calendarMonth = events.month,
                        calendarSelectedDates = events.selectedDates
                    )
                }
            }

            // Sets no `loading` flag. On failure or null data, `offerList` keeps its previous
            // value.
            PerformanceEvents.LoadOffers -> {
                viewModelScope.launch {
                    val token = jwtBuilder.createJwt(
                        customClaims = emptyMap()
                    )
                    val response = userOffersRepo.getOffers(token)
                    when (response.status) {
                        Status.SUCCESS -> {
                            response.data?.let { offers ->
                                _performanceState.update {
                                    it.copy(
                                        offerList = offers.data.result
                                    )
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

            // On success `profileAnalytics` is set to `response.data` as it is, even when that is
            // null.
            PerformanceEvents.LoadProfileAnalytics -> {
                viewModelScope.launch {
                    val token = jwtBuilder.createJwt(
                        customClaims = emptyMap()
                    )
                    val response = userProfileRepo.getProfileAnalytics(token)
                    when (response.status) {
                        Status.SUCCESS -> {
                            _performanceState.update {
                                it.copy(
                                    profileAnalytics = response.data
                                )
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

            // Parses the response the same way as the streak branch of `LeaderboardTypeChange`. It
            // has no cache check, no analytics and no `loading` change, and it skips the trailing
            // user-data update, so the ranks from entry 0 stay.
            PerformanceEvents.LoadStreakLeaderboard -> {
                viewModelScope.launch {
                    val token = jwtBuilder.createJwt(
                        customClaims = emptyMap()
                    )
                    val response = userStreakRepo.getStreakLeaderBoardDaily(token)
                    when (response.status) {
                        Status.SUCCESS -> {

                            val weeklyStreakLeaderboard = response.data?.get(0)?.streakLeaderboard
                                ?: emptyList()
                            val monthlyStreakLeaderboard =
                                response.data?.get(1)?.allTimeData?.streakLeaderboard
                                    ?: emptyList()

                            _performanceState.update {
                                it.copy(
                                    userStreak = response.data?.get(0)?.currentStreak ?: 0,
                                    userHighestStreak = response.data?.get(0)?.currentHighestStreak
                                        ?: 0,
                                    txtStreakTitle = "My Current Streak",
                                    streakLeaderboard = Pair(
                                        weeklyStreakLeaderboard,
                                        monthlyStreakLeaderboard
                                    ),
                                    userRank = response.data?.get(0)?.currentRank ?: 0,
                                    userHighestRank = response.data?.get(0)?.currentHighestStreakRank
                                        ?: 0,
                                    allTimeStreakLeaderboard = response.data?.get(1)?.allTimeData?.streakLeaderboard
                                        ?: emptyList(),
                                )
                            }
                            // Picks from the streak pair whatever `leaderboardType` currently is.
                            _performanceState.update {
                                it.copy(
                                    currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.streakLeaderboard.first else _performanceState.value.streakLeaderboard.second,
                                )
                            }

                        }

                        else -> {

                        }
                    }
                }
            }

            PerformanceEvents.LoadXPLeaderboard -> {
                viewModelScope.launch {
                    // Same cache rule as the XP branch of `LeaderboardTypeChange`, but the check
                    // runs inside the coroutine.
                    if (_performanceState.value.xpLeaderBoard.first.isNotEmpty() && _performanceState.value.xpLeaderBoard.second.isNotEmpty()) {
                        _performanceState.update {
                            it.copy(
                                currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.xpLeaderBoard.first else _performanceState.value.xpLeaderBoard.second,
                                loading = false
                            )
                        }
                        return@launch
                    }
                    val token = jwtBuilder.createJwt(
                        customClaims = emptyMap()
                    )
                    val response = userStreakRepo.getXpLeaderboardDailyMonthly(token)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // Weekly entries fall back to level "1"; monthly entries pass `level`
                            // through unchanged.
                            val weeklyStreakLeaderboard =
                                response.data?.weeklyLeaderBoardData?.map {
                                    StreakLeaderBoardData(
                                        name = it.name,
                                        uuid = it.uuid,
                                        imageUrl = it.imageUrl ?: "",
                                        level = it.level ?: "1",
                                        userStreak = it.xpThisWeek,
                                        userHighestStreak = it.xpThisWeek,
                                        rank = it.rank
                                    )
                                } ?: emptyList()
                            val monthlyStreakLeaderboard = response.data?.monthlyLeaderboard?.map {
                                StreakLeaderBoardData(
                                    name = it.name,
                                    uuid = it.uuid,
                                    imageUrl = it.imageUrl ?: "",
                                    level = it.level,
                                    userStreak = it.xpThisMonth,
                                    userHighestStreak = it.xpThisMonth,
                                    rank = it.rank
                                )
                            } ?: emptyList()

                            // `getData().first()` sits inside the search predicate, so it is read
                            // once per entry examined until a match is found. If there is no
                            // match, the value is 0.
                            _performanceState.update {
                                it.copy(
                                    loading = false,
                                    // Highest streak of the current user's entry in the monthly board
                                    userHighestStreak = response.data?.monthlyLeaderboard?.firstOrNull { monthly ->
                                        monthly.uuid == userDataRepository.getData().first().uuid
                                    }?.userHighestStreak ?: 0,
                                    xpLeaderBoard = Pair(
                                        weeklyStreakLeaderboard,
                                        monthlyStreakLeaderboard
                                    )
                                )
                            }

                        }

                        else -> {
                            // Failure keeps the cached XP pair and only clears `loading`.
                            _performanceState.update {
                                it.copy(
                                    loading = false
                                )
                            }
                        }
                    }

                    // Runs after both outcomes, choosing weekly for tab 0 and monthly otherwise.
                    // `loading` is left as the branch above set it.
                    _performanceState.update {
                        it.copy(
                            currentVisibleLeaderboard = if (it.leaderboardTab == 0) _performanceState.value.xpLeaderBoard.first else _performanceState.value.xpLeaderBoard.second,

                            )
                    }

                }
            }

            is PerformanceEvents.LeaderboardTabChange -> {
                // Logs "Weekly" or "Monthly" with the current leaderboard type as a third
                // argument.
                if (events.tabPosition == 0) {
                    eventHelper.buttonClickedEvent(
                        "Weekly", "Insight", _performanceState.value.leaderboardType
                    )
                } else {
                    eventHelper.buttonClickedEvent(
                        "Monthly", "Insight", _performanceState.value.leaderboardType
                    )
                }
                // Switches only between cached lists and never fetches, so an uncached type shows
                // an empty list. "XP" picks the XP pair; any other type picks the streak pair.
                _performanceState.update {
                    it.copy(
                        leaderboardTab = events.tabPosition,
                        currentVisibleLeaderboard = if (_performanceState.value.leaderboardType == "XP") {
                            if (events.tabPosition == 0){
                                _performanceState.value.xpLeaderBoard.first
                            } else _performanceState.value.xpLeaderBoard.second
                        }
                        else {
                            if (events.tabPosition == 0){
                                _performanceState.value.streakLeaderboard.first
                            } else _performanceState.value.streakLeaderboard.second
                        }
                    )
                }
            }

            is PerformanceEvents.ShouldShowLeagueDialog -> {
                // Lets the UI set or clear the dialog flag that `LoadLeagueData` computed.
                _performanceState.update {
                    it.copy(
                        shouldShowLeagueDialog = events.showLeagueDialog
                    )
                }
            }

        }
    }

    fun streakFreezeInfoSheetShown() {
        // Persisted before the state update, so a later ViewModel's `init` starts with the flag
        // already set.
        dataPreferencesManager.streakFreezeToolTipShown = true
        _performanceState.update {
            it.copy(
                streakFreezeToolTipShown = true
            )
        }

    }

    /** MainActivity calls this after an activity completes, so the next visit loads afresh. */
    fun refreshActivities() = onEvent(PerformanceEvents.ResetState)

    /**
     * Called once at app start: when a freeze is left and the day before today was neither
     * completed nor frozen, that day is frozen, and [reloadStreakData] then reloads what shows the streak.
     */
    fun freezeStreak(reloadStreakData: () -> Unit) {
        viewModelScope.launch {
            // Needs a fresh token like every other repository call.
            val response = userStreakRepo.getUserStreak(jwtBuilder.createJwt(customClaims = emptyMap()))
            val data = response.data
            // Stops without doing anything on a failed response, missing data or no freezes left.
            if (response.status != Status.SUCCESS || data == null || data.freezeRemaining <= 0) return@launch
            // `LocalDate.now()` uses the device's default zone, and its `toString()` gives
            // "yyyy-MM-dd", matched as a prefix of each entry's date. The result is −1 when today
            // is not in the list.
            val todayIndex = data.commitmentStreak.indexOfFirst { it.date.startsWith(java.time.LocalDate.now().toString()) }
            // `getOrNull` returns null both when today is missing (index −2) and when today is the
            // first entry (index −1), so the coroutine ends in those cases.
            val missedDay = data.commitmentStreak.getOrNull(todayIndex - 1) ?: return@launch
            // A day that was completed or already frozen is left alone.
            if (todayIndex >= 1 && !missedDay.activityCompleted && !missedDay.isFreeze) {
                // Goes through the `FreezeStreak` event, so the same date conversion, `loading`
                // flag, analytics and reload callback apply. `missedDay.date` is therefore passed
                // in the format that event expects.
                onEvent(PerformanceEvents.FreezeStreak(missedDay.date, reloadStreakData))
            }
        }
    }
}

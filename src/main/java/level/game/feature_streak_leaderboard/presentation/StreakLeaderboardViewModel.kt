/*
 * Drives a leaderboard screen that switches between a streak ranking and an XP ranking, each shown
 * across two tabs. Events enter through onEvent, and most of them launch coroutines on
 * viewModelScope. Those coroutines fetch from the repositories with a token built by jwtBuilder,
 * refill the two snapshot lists and fold the results into one StateFlow that the UI reads. The
 * lists are shared by every branch, and the state's leaderboard fields can point at the same list
 * objects, so refilling a list changes what the state shows. Type changes run under one tracked
 * job, and each change cancels the previous job before starting the next.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StreakLeaderBoardData
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.extensions.stringToLocalDate
import level.game.level_core.networking.Status

/**
 * The streak leaderboard comes from streakLeaderboardRepo on the initial load but from
 * userStreakRepo on a type change. eventHelper is used only to log button clicks.
 */
@HiltViewModel
class StreakLeaderboardViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val streakLeaderboardRepo: StreakLeaderboardRepo,
    private val userStreakRepo: UserStreakRepo,
    private val userDataRepository: UserDataRepository,
    private val eventHelper: EventHelper
) : ViewModel() {
    /**
     * This is the single source of UI state. Every branch writes with update and copy, so any
     * field not named in a copy keeps its previous value; for example, a failed load leaves the
     * last lists and ranks in place.
     */
    private val _streakLeaderboardState = MutableStateFlow(StreakLeaderboardState())
    val streakLeaderboardState = _streakLeaderboardState.asStateFlow()
    /**
     * Rows for the second tab (selectedTab other than 0): all-time streak rows in streak mode,
     * monthly XP rows in XP mode. The list is cleared before each refill, so a repeated success
     * replaces the rows rather than appending to them.
     */
    private val allTimeData = mutableStateListOf<StreakLeaderBoardData>()
    /**
     * Rows for tab 0: current streak rows (element 0 of the streak response) in streak mode,
     * weekly XP rows in XP mode.
     */
    private val todayData = mutableStateListOf<StreakLeaderBoardData>()
    /**
     * Holds only the job started by LeaderboardTypeChange. LoadStreakLeaderboard and
     * LoadXpLeaderboard launch untracked coroutines, which this cancel never reaches.
     */
    private var leaderboardTypeJob: Job? = null




    /**
     * Reads only the first emission of user data, which supplies the userId that LoadXpLeaderboard
     * matches ranks against. Null fields fall back to fixed defaults, such as "1" for level and
     * "0" for XP.
     */
    init{
        viewModelScope.launch {
            val userData = userDataRepository.getData().first()
            _streakLeaderboardState.update { it.copy(
                userId = userData.uuid ?: "",
                userImageUrl = userData.image_url ?: "",
                userName = userData.name?:"John ",
                userLevel = userData.level?:"1",
                userXP = userData.xpoints?:"0",
            ) }
        }
    }


    // A streak can be recovered when yesterday was missed but the day before was active.
    private fun checkStreakRecoveryAvailable(activityDates: List<LocalDate>): Boolean {
        // Example: if today is the 10th, yesterday is the 9th and dayBeforeYesterday is the 8th.
        // Dates {8th, 7th} give true, dates {9th, 8th} give false, and an empty list gives false.
        val yesterday = LocalDate.now().minusDays(1)
        val dayBeforeYesterday = LocalDate.now().minusDays(2)

        return activityDates.contains(dayBeforeYesterday) && !activityDates.contains(yesterday)
    }
    fun onEvent(events: StreakLeaderboardEvents) {
        when (events) {
            is StreakLeaderboardEvents.OnTabChange -> {
                // The analytics label follows tab position only: 0 logs "Weekly" and any other
                // position logs "Monthly". The current leaderboardType is passed as the third
                // argument.
                if(events.tabPosition == 0){
                    eventHelper.buttonClickedEvent("Weekly","Streak LeaderBoard",_streakLeaderboardState.value.leaderboardType)
                }else{
                    eventHelper.buttonClickedEvent("Monthly","Streak LeaderBoard",_streakLeaderboardState.value.leaderboardType)

                }
                // streakLeaderboard receives the list object itself, not a copy. A later clear and
                // addAll on todayData or allTimeData therefore changes what the selected tab shows
                // without another update here.
                _streakLeaderboardState.update {
                    it.copy(
                        selectedTab = events.tabPosition,
                        txtStreakTitle = if (events.tabPosition == 0) "My Current Streak" else "My Highest Streak",
                        streakLeaderboard = if (events.tabPosition == 0) todayData else allTimeData
                    )
                }
            }
            StreakLeaderboardEvents.LoadStreakLeaderboard -> {
                // Two independent coroutines start here, and isLoading covers only this first one.
                // Streak stats from the second can arrive before or after the spinner clears.
                viewModelScope.launch {
                    _streakLeaderboardState.update { it.copy(isLoading = true) }
                    val token = jwtBuilder.createJwt(emptyMap())
                    // Response data is read by position: element 0 supplies the current rows, the
                    // user's streak and the ranks, while element 1 supplies only the all-time rows
                    // under allTimeData.
                    val response = streakLeaderboardRepo.getStreakLeaderBoardDaily(token)
                    when(response.status){
                        Status.SUCCESS -> {
                            allTimeData.clear()
                            allTimeData.addAll(response.data?.get(1)?.allTimeData?.streakLeaderboard ?: emptyList())
                            todayData.clear()
                            todayData.addAll(response.data?.get(0)?.streakLeaderboard ?: emptyList())
                            _streakLeaderboardState.update {
                                // Resets to tab 0 and its title, so a reload always lands on the
                                // current-streak view whatever tab was open.
                                it.copy(
                                    userStreak = response.data?.get(0)?.currentStreak ?: 0,
                                    userHighestStreak = response.data?.get(0)?.currentHighestStreak ?: 0,
                                    txtStreakTitle = "My Current Streak",
                                    streakLeaderboard = todayData,
                                    userRank = response.data?.get(0)?.currentRank ?: 0,
                                    userHighestRank = response.data?.get(0)?.currentHighestStreakRank ?: 0,
                                    allTimeStreakLeaderboard = response.data?.get(1)?.allTimeData?.streakLeaderboard ?: emptyList(),
                                    selectedTab = 0
                                )
                            }
                        }
                        else -> {}
                    }
                    // Runs after any status, so an error still clears the spinner while earlier
                    // data stays untouched.
                    _streakLeaderboardState.update { it.copy(isLoading = false) }

                }
                viewModelScope.launch {
                    val token = jwtBuilder.createJwt(emptyMap())
                    val response = userStreakRepo.getUserStreak(token)
                    when(response.status) {
                        Status.SUCCESS->{
                            // Null data or a null activity list leaves activeDates null. Below, it
                            // falls back to an empty list for the recovery check and an empty set
                            // for the calendar, where repeated dates collapse to one.
                            val activeDates =  response.data?.allActivities?.map {
                                stringToLocalDate(it.completedAt)
                            }
                            _streakLeaderboardState.update {
                                // The percentage is completedCommitment divided by
                                // commitmentDateCount, or by 7 when the count is null; for
                                // example, 3 of 7 gives about 0.43, and null data gives 0f. Float
                                // division means a count of 0 yields an infinite or NaN value
                                // rather than an exception.
                                it.copy(
                                    commitmentCompletedDays = response.data?.completedCommitment ?: 0,
                                    commitmentTotalDays = response.data?.commitmentDateCount ?: 7,
                                    commitmentCompletedPercentage = response.data?.let {
                                        (it.completedCommitment.toFloat() /
                                                (response.data?.commitmentDateCount?.toFloat() ?: 7f))} ?: 0f,
                                    commitmentDaysData = response.data?.commitmentStreak?: emptyList(),
                                    freezeRemaining = response.data?.freezeRemaining ?: 0,
                                    totalFreeze = response.data?.totalFreeze ?: 0,
                                    isRecoveryAvailable = checkStreakRecoveryAvailable(activeDates?: emptyList()),
                                    calendarSelectedDates = activeDates?.toSet()?: emptySet()
                                )
                            }

                        }
                        // Errors and other statuses leave all commitment, freeze and calendar
                        // fields as they were.
                        Status.ERROR->{
                        }
                        else->{

                        }
                    }

                }
            }

            is StreakLeaderboardEvents.LeaderboardTypeChange -> {
                // The type and spinner switch immediately, before any fetch, so the UI reflects
                // the new type while a request is in flight or after it fails.
                _streakLeaderboardState.update {
                    it.copy(
                      isLoading = true,
                        leaderboardType = events.leaderboardType
                    )
                }
                if(events.leaderboardType == "XP"){
                    eventHelper.buttonClickedEvent("XP Leaderboard","Streak LeaderBoard")
                    // Cancelling first stops a slower response from an earlier type change from
                    // refilling the shared lists after this one. For the streak branch, it also
                    // ends that job's ongoing user-data collection.
                    leaderboardTypeJob?.cancel()
                    leaderboardTypeJob = viewModelScope.launch {
                        val token = jwtBuilder.createJwt(emptyMap())
                        val response = userStreakRepo.getXpLeaderboardDailyMonthly(token)
                        when(response.status){
                            Status.ERROR -> {

                            }
                            Status.SUCCESS -> {
                                allTimeData.clear()
                                allTimeData.addAll(
                                    response.data?.monthlyLeaderboard?.map {
                                        // XP rows reuse the streak row type: userStreak and
                                        // userHighestStreak both carry xpThisMonth, so either
                                        // field shows the same monthly XP.
                                        StreakLeaderBoardData(
                                            name = it.name,
                                            uuid = it.uuid,
                                            userStreak = it.xpThisMonth,
                                            level = it.level,
                                            imageUrl = it.imageUrl ?: "",
                                            rank = it.rank,
                                            userHighestStreak = it.xpThisMonth
                                        )} ?: emptyList()
                                )

                                // The XP branch updates only the lists, not streakLeaderboard, the
                                // ranks or the user's streak. The visible rows change only where
                                // the state already holds these list objects.
                                todayData.clear()
                                todayData.addAll(
                                    response.data?.weeklyLeaderBoardData
                                        ?.map {StreakLeaderBoardData(
                                            name = it.name,
                                            uuid = it.uuid,
                                            userStreak = it.xpThisWeek,
                                            level = it.level,
                                            imageUrl = it.imageUrl ?: "",
                                            rank = it.rank,
                                            userHighestStreak = it.xpThisWeek
                                        ) } ?: emptyList()
                                )
                            }
                            else -> {}
                        }
                        // Clears the spinner after any status, then reads user data once. Unlike
                        // the streak branch, this job ends after that read.
                        _streakLeaderboardState.update { it.copy(isLoading = false) }
                        val userData = userDataRepository.getData().first()
                        _streakLeaderboardState.update { it.copy(
                            userImageUrl = userData.image_url ?: "",
                            userName = userData.name ?: "John ",
                            userLevel = userData.level ?: "1",
                            userXP = userData.xpoints ?: "0",
                        ) }

                    }
                }else{
                    eventHelper.buttonClickedEvent("Streak Leaderboard","Streak LeaderBoard")
                    leaderboardTypeJob?.cancel()
                    leaderboardTypeJob = viewModelScope.launch {

                        val token = jwtBuilder.createJwt(emptyMap())
                        // Both this branch and LoadStreakLeaderboard read element 0 for current
                        // data and element 1 for all-time data.
                        val response = userStreakRepo.getStreakLeaderBoardDaily(token)
                        when(response.status){
                            Status.SUCCESS -> {
                                allTimeData.clear()
                                allTimeData.addAll(response.data?.get(1)?.allTimeData?.streakLeaderboard ?: emptyList())

                                todayData.clear()
                                todayData.addAll(response.data?.get(0)?.streakLeaderboard ?: emptyList())
                                // Unlike the initial load, selectedTab is kept and the displayed
                                // list follows it, so switching back to streaks stays on the tab
                                // the user was on.
                                _streakLeaderboardState.update {
                                    it.copy(
                                        isLoading = false,
                                        userStreak = response.data?.get(0)?.currentStreak ?: 0,
                                        userHighestStreak = response.data?.get(0)?.currentHighestStreak ?: 0,
                                        txtStreakTitle = "My Current Streak",
                                        streakLeaderboard = if (it.selectedTab == 0) todayData else allTimeData,
                                        userRank = response.data?.get(0)?.currentRank ?: 0,
                                        userHighestRank = response.data?.get(0)?.currentHighestStreakRank ?: 0,
                                        allTimeStreakLeaderboard = response.data?.get(1)?.allTimeData?.streakLeaderboard ?: emptyList()
                                    )
                                }
                            }
                            else -> {
                                // A failed streak load clears isLoading and reasserts the
                                // requested type.
                                _streakLeaderboardState.update { it.copy(isLoading = false, leaderboardType = events.leaderboardType) }
                            }
                        }
                        // collect suspends for as long as the flow keeps emitting. This job
                        // therefore stays active and rewrites the profile fields on each emission
                        // until the flow ends or the next type change cancels leaderboardTypeJob.
                        userDataRepository.getData().collect{ userData ->
                            _streakLeaderboardState.update { it.copy(
                                userImageUrl = userData.image_url ?: "",
                                userName = userData.name ?: "John ",
                                userLevel = userData.level ?: "1",
                                userXP = userData.xpoints ?: "0",

                            ) }
                        }
                    }
                }

            }
            StreakLeaderboardEvents.LoadXpLeaderboard -> {
                // This coroutine is not stored in leaderboardTypeJob, so a later type change does
                // not cancel it, and it can still refill the shared lists.
                viewModelScope.launch {
                    _streakLeaderboardState.update { it.copy(isLoading = true, leaderboardType = "XP") }
                    val token = jwtBuilder.createJwt(emptyMap())
                    val response = userStreakRepo.getXpLeaderboardDailyMonthly(token)
                    when(response.status){
                        Status.ERROR -> {
                            // An error clears the spinner but keeps the lists and ranks from the
                            // previous load.
                            _streakLeaderboardState.update { it.copy(isLoading = false) }
                        }
                        Status.SUCCESS -> {
                            allTimeData.clear()
                            allTimeData.addAll(
                                response.data?.monthlyLeaderboard?.map {
                                    StreakLeaderBoardData(
                                        name = it.name,
                                        uuid = it.uuid,
                                        userStreak = it.xpThisMonth,
                                        level = it.level,
                                        imageUrl = it.imageUrl ?: "",
                                        rank = it.rank,
                                        userHighestStreak = it.xpThisMonth
                                    )} ?: emptyList()
                            )

                            todayData.clear()
                            todayData.addAll(
                                response.data?.weeklyLeaderBoardData
                                    ?.map {StreakLeaderBoardData(
                                        name = it.name,
                                        uuid = it.uuid,
                                        userStreak = it.xpThisWeek,
                                        level = it.level,
                                        imageUrl = it.imageUrl ?: "",
                                        rank = it.rank,
                                        userHighestStreak = it.xpThisWeek
                                    ) } ?: emptyList()
                            )
                            // The user's own streak values come from stored user data, not from
                            // the XP response. The string fields parse with toIntOrNull, so "12"
                            // gives 12, while null or non-numeric text gives 0.
                            val userData = userDataRepository.getData().first()
                            // Ranks are found by matching each entry's uuid against the userId
                            // loaded in init: the weekly rank goes to userRank and the monthly
                            // rank to userHighestRank. A user absent from a list gets rank 0.
                            _streakLeaderboardState.update {
                                it.copy(
                                    isLoading = false,
                                    userStreak = userData.user_streak?.toIntOrNull() ?: 0,
                                    userHighestStreak = userData.user_highest_streak?.toIntOrNull() ?: 0,
                                    txtStreakTitle = "My Current Streak",
                                    streakLeaderboard = if (it.selectedTab == 0) todayData else allTimeData,
                                    userRank = response.data?.weeklyLeaderBoardData?.find { entry -> entry.uuid == it.userId }?.rank ?: 0,
                                    userHighestRank = response.data?.monthlyLeaderboard?.find { entry -> entry.uuid == it.userId }?.rank ?: 0,
                                    allTimeStreakLeaderboard = allTimeData,
                                    selectedTab = 0
                                )
                            }
                        }
                        else -> {}
                    }
                    // Runs after every status and refreshes name, image, level and XP from the
                    // first emission of user data.
                    val userData = userDataRepository.getData().first()
                    _streakLeaderboardState.update {
                        it.copy(
                            userImageUrl = userData.image_url ?: "",
                            userName = userData.name ?: "John ",
                            userLevel = userData.level ?: "1",
                            userXP = userData.xpoints ?: "0",
                        )
                    }
                }
            }
        }
    }



}

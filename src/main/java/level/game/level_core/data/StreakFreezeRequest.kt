package level.game.level_core.data

// Request data class for freezing streaks
data class StreakFreezeRequest(
    val datesToFreeze: List<String>
)

package level.game.feature_diary.presentation

// No-op callback used by the diary search.
object DiarySearchAction : () -> Unit {
    /**
     * Every call does nothing; all callers share this one object instance.
     */
    override fun invoke() {}
}

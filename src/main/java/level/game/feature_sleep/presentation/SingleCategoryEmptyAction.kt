package level.game.feature_sleep.presentation

/**
 * A no-op callback object that holds no state.
 */
private object SingleCategoryEmptyAction : () -> Unit {
    override fun invoke() {}
}

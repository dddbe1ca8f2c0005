package level.game.feature_onboarding.presentation

/** No-op callback that ignores the given value. */
private object IgnoredStringCallback : (String) -> Unit {
    /**
     * The empty body lets this stand wherever a string callback is required.
     */
    override operator fun invoke(value: String) {
    }
}

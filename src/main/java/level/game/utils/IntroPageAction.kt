package level.game.utils

// No-op action for the intro page.
internal object IntroPageAction: () -> Unit {
    /**
     * Does nothing, so it can be passed wherever a callback is required.
     */
    override fun invoke() {}
}

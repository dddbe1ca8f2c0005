package level.game.feature_performance.presentation

internal object LeaguesIntroScreenPagerState1 : Function0<Int> {
    override fun invoke(): Int {
        // Fixed at three pages, whatever the content.
        return 3
    }
}

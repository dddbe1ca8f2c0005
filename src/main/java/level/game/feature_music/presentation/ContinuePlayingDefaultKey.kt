package level.game.feature_music.presentation

// Key selector used when the continue-playing items are given no key: always null.
public object ContinuePlayingDefaultKey : (Any?) -> Nothing? {
    /**
     * Ignores the item it is given, so every item gets the same null key.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

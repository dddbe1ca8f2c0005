package level.game.feature_wisdom_stories;

public final class R {
    private R() {
    }
}

package level.game.feature_hall_of_fame;

public final class R {
    private R() {
    }
}

package level.game.feature_body;

public final class R {
    private R() {
    }
}

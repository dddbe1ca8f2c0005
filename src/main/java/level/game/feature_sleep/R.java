package level.game.feature_sleep;

public final class R {

    private R() {

    }
}

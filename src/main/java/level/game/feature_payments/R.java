package level.game.feature_payments;

public final class R {
    private R() {
    }
}

package level.game.feature_apply_coupon;

public final class R {
    private R() {
    }
}

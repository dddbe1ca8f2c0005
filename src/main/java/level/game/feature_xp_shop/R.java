package level.game.feature_xp_shop;

public final class R {
    private R() {}
}

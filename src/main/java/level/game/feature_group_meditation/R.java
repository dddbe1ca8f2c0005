package level.game.feature_group_meditation;

public final class R {
    private R() {
    }
}

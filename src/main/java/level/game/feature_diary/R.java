package level.game.feature_diary;

public final class R {
    private R() {
    }
}

package level.game.navigation;

public final class R {

    private R() {
    }
}

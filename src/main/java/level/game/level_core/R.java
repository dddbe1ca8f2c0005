package level.game.level_core;

public final class R {
    private R() {}
}

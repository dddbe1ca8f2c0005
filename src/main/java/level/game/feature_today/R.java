package level.game.feature_today;

public final class R {
  private R() {}
}

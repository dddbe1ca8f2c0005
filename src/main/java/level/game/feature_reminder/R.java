package level.game.feature_reminder;

public final class R {
  private R() {}
}

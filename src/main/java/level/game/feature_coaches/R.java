package level.game.feature_coaches;

public final class R {
  private R() {
  }
}

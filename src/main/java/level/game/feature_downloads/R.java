package level.game.feature_downloads;

public final class R {
  private R() {
  }
}

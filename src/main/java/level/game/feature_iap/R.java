package level.game.feature_iap;

public final class R {
  private R() {
  }
}

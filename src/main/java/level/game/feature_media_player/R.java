package level.game.feature_media_player;

public final class R {
  private R() {
  }
}

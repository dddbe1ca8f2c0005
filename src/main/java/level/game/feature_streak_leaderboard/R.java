package level.game.feature_streak_leaderboard;

public final class R {
  private R() {}
}

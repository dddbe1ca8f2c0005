package level.game.feature_referral;

public final class R {
  private R() {}
}

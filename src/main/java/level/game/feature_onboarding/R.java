package level.game.feature_onboarding;

/**
 * Aapt-generated resource constants.
 */
public final class R {
  private R() { }

}

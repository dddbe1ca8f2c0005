package level.game.feature_my_subscription;

/**
 * Aapt-generated resource constants.
 */
public final class R {
  private R() { }

}

package level.game.feature_my_account;

/**
 * Class containing references to res/ resources.
 */
public final class R {
  private R() {}
}

/*
 * Supplies Navigation objects through Dagger's Factory interface. create() always returns one
 * shared factory, held in a holder class that loads on first use, and get() builds a new
 * Navigation on each call.
 */
package level.game.navigation;

import dagger.internal.Factory;

public final class Navigation_Factory implements Factory<Navigation> {
  @Override
  public Navigation get() {
    return newInstance();
  }

  public static Navigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Navigation newInstance() {
    return new Navigation();
  }

  private static final class InstanceHolder {
    private static final Navigation_Factory INSTANCE = new Navigation_Factory();
  }
}

/*
 * Hands out new DateTimeConverter objects, which take no dependencies, through one shared factory
 * instance.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

public final class DateTimeConverter_Factory implements Factory<DateTimeConverter> {
  /**
   * The holder class creates the shared factory only when create first reads INSTANCE, using JVM
   * class initialization for thread-safe lazy setup.
   */
  private static final class InstanceHolder {
    private static final DateTimeConverter_Factory INSTANCE = new DateTimeConverter_Factory();
  }

  @Override
  public DateTimeConverter get() {
    return newInstance();
  }

  public static DateTimeConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateTimeConverter newInstance() {
    return new DateTimeConverter();
  }
}

package level.game.utils;

/**
 * The component implements this to inject a receiver that already exists.
 */
public interface RebootReceiver_GeneratedInjector {
  void injectRebootReceiver(RebootReceiver rebootReceiver);
}

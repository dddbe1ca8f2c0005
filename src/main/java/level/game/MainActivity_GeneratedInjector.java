/*
 * Declares the method ActivityC implements to inject MainActivity's fields.
 */
package level.game;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

/*
 * Declares the single call that fills a HiltPreviewActivity's injected fields.
 */
package level.game.utils;

public interface HiltPreviewActivity_GeneratedInjector {
  void injectHiltPreviewActivity(HiltPreviewActivity hiltPreviewActivity);
}

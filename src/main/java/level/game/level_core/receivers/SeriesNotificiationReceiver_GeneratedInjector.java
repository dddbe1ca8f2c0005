/*
 * Interface the Hilt component is cast to so it can inject SeriesNotificiationReceiver fields.
 */
package level.game.level_core.receivers;

public interface SeriesNotificiationReceiver_GeneratedInjector {
  void injectSeriesNotificiationReceiver(SeriesNotificiationReceiver seriesNotificiationReceiver);
}

/*
 * Base receiver that injects SeriesNotificiationReceiver's fields on its first onReceive, looking
 * up the Hilt component through the broadcast's Context.
 */
package level.game.level_core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SeriesNotificiationReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((SeriesNotificiationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSeriesNotificiationReceiver(UnsafeCasts.<SeriesNotificiationReceiver>unsafeCast(this));
          // The flag is set only after injection returns, so if injection throws, the next
          // broadcast tries again instead of running with unset fields.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}

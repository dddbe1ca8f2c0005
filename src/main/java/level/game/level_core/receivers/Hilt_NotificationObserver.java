/*
 * Base receiver that fills NotificationObserver's dependencies the first time a broadcast arrives,
 * using the Hilt component reached through the receiving Context.
 */
package level.game.level_core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationObserver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    // Double-checked lock: the volatile flag skips the lock once injection is done, and the second
    // check stops two concurrent broadcasts from injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((NotificationObserver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationObserver(UnsafeCasts.<NotificationObserver>unsafeCast(this));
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

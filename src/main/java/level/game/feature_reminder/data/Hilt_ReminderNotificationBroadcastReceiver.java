/*
 * Injects the reminder receiver's dependencies the first time it gets an intent, using the
 * component found through the receiving context. A subclass that overrides onReceive must call
 * this version first, or its fields stay unset.
 */
package level.game.feature_reminder.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReminderNotificationBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    // Double-checked locking: the volatile flag lets later broadcasts skip the lock, and the
    // second check inside it stops two threads from injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ReminderNotificationBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReminderNotificationBroadcastReceiver(((ReminderNotificationBroadcastReceiver)UnsafeCasts.unsafeCast(this)));
          injected = true;
        }
      }
    }
  }

  @java.lang.Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}

/*
 * Base class for StreakWidgetReceiver that fills its injected fields when the first broadcast
 * arrives, then passes the broadcast on to the Glance receiver.
 */
package level.game.level_core.data;

import android.content.Context;
import android.content.Intent;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StreakWidgetReceiver extends GlanceAppWidgetReceiver {
  /**
   * volatile so that the unlocked first check sees a true written inside the lock by another
   * thread.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((StreakWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectStreakWidgetReceiver((StreakWidgetReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection returns, so if injection throws, the flag stays false and the
          // next broadcast retries.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection runs before super.onReceive, so the fields are set before widget handling begins.
    inject(context);
    super.onReceive(context, intent);
  }
}

/*
 * Reads total RAM from ActivityManager and the JVM's available processor count, then picks a class
 * from them on every call, with nothing cached.
 */
package level.game.level_revenue_mapping

import android.app.ActivityManager
import android.content.Context

/** Sorts the device into a performance class by its memory and processor cores. */
class DevicePerformanceMapper(private val context: Context) {
    enum class DevicePerformanceClass { HIGH_END, MID_END, LOW_END }

    fun measureDevicePerformanceClass(): DevicePerformanceClass {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        // Integer division rounds down, so about 5.8 GB reads as 5. Such a device with 8 cores
        // therefore lands in MID_END.
        val gigabytes = memory.totalMem / (1024L * 1024L * 1024L)
        val cores = Runtime.getRuntime().availableProcessors()
        return when {
            gigabytes >= 6 && cores >= 8 -> DevicePerformanceClass.HIGH_END
            gigabytes >= 3 && cores >= 4 -> DevicePerformanceClass.MID_END
            else -> DevicePerformanceClass.LOW_END
        }
    }
}

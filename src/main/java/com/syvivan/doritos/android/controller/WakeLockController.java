/*
 * Holds at most one screen wake lock behind a shared instance; acquire drops any held lock before
 * taking a new one, and release ends and forgets it.
 */
package com.syvivan.doritos.android.controller;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockController
{
    private static Boolean allowInstantiation;
    private static WakeLockController instance = null;
    public static synchronized WakeLockController getInstance() {
        if (instance == null) {
            allowInstantiation = true;
            instance = new WakeLockController();
            allowInstantiation = false;
        }
        return instance;
    }

    private PowerManager.WakeLock wakeLock;

    public WakeLockController() {
        if (!allowInstantiation) {
            throw new Error("Error: Instantiation failed: Use AppModel.getInstance() instead of new.");
        }
    }

    public void acquire(Context context) {
        // Releasing first keeps a second acquire from leaking the earlier lock.
        if(wakeLock != null)
            release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // These flags turn the screen on at acquire, keep it fully bright, and let it stay on
        // briefly after release.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "WakeLock");
        wakeLock.acquire();
    }

    public void release() {
        if(wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}

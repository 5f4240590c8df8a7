/*
 * Lifecycle stages of a screen, plus the app moving to the background and to the foreground.
 */
package com.tortemex.tvfm.base.rxlifecycle;

public enum LifecycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY, APP_BACKGROUND, APP_FOREGROUND
}

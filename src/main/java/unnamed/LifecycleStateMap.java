package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Maps each event ordinal to a switch label from 1 to 7. A constant not listed stays 0 and reaches
 * the switch's default case.
 */
public abstract class LifecycleStateMap {
    // switch case index for each lifecycle event, by ordinal
    public static final int[] eventCaseIndex;

    static {
        int[] indices = new int[Lifecycle.Event.values().length];
        // Each entry is guarded so that a constant missing at run time leaves 0 instead of failing
        // class initialisation.
        try {
            indices[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        eventCaseIndex = indices;
    }
}

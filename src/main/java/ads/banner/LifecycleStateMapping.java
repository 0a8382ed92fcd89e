package ads.banner;

import androidx.lifecycle.r_2;

// Switch table for the lifecycle events handled by the banner controller
public abstract class LifecycleStateMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$r_2;

    static {
        // Maps enum ordinals to switch cases: ON_START is 1, ON_STOP is 2 and other events are 0.
        // Catching NoSuchFieldError lets the table load even if a constant is absent.
        int[] arr = new int[r_2.values().length];
        try {
            arr[r_2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            arr[r_2.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$r_2 = arr;
    }
}

// Stand-in for compose-ui's desktop DisposableSaveableStateRegistry_skikoKt (ui-desktop): the desktop jar keeps the
// composition's saveable values in androidx.savedstate's non-Android SavedState, which the activity's Android savedstate
// (SavedState is a Bundle there) does not have. This copy, found first on the class path, keeps them in the activity's
// SavedStateRegistry as a Bundle, one list a key.
package androidx.compose.ui.platform;

import android.os.Bundle;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

public final class DisposableSaveableStateRegistry_skikoKt {
    private DisposableSaveableStateRegistry_skikoKt() {
    }

    /** The saveable-state registry of a composition with this id, restored from and saved into the owner's registry. */
    @SuppressWarnings("unchecked")
    public static DisposableSaveableStateRegistry DisposableSaveableStateRegistry(String id, SavedStateRegistryOwner owner) {
        String key = "SaveableStateRegistry:" + id;
        SavedStateRegistry registry = owner.getSavedStateRegistry();
        Bundle restored = registry.consumeRestoredStateForKey(key);
        Map<String, List<Object>> values = null;
        if (restored != null) {
            values = new HashMap<>();
            for (String name : restored.keySet()) values.put(name, (List<Object>) restored.getSerializable(name));
        }
        SaveableStateRegistry saveable = SaveableStateRegistryKt.SaveableStateRegistry(values, value -> true);
        boolean registered;
        try {
            registry.registerSavedStateProvider(key, () -> {
                Bundle out = new Bundle();
                for (Map.Entry<String, List<Object>> e : saveable.performSave().entrySet()) out.putSerializable(e.getKey(), new ArrayList<>(e.getValue()));
                return out;
            });
            registered = true;
        } catch (IllegalArgumentException alreadyRegistered) {
            registered = false;
        }
        boolean unregister = registered;
        return new DisposableSaveableStateRegistry(saveable, () -> {
            if (unregister) registry.unregisterSavedStateProvider(key);
            return Unit.INSTANCE;
        });
    }
}

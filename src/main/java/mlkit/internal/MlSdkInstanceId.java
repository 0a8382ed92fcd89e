/*
 * Supplies a random identifier that is created on first request and then kept in shared
 * preferences. The component declaration makes it available from the runtime, with MlKitContext
 * and Context as required dependencies.
 */
package mlkit.internal;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import factories.SharedComponentFactory;

import java.util.UUID;

public final class MlSdkInstanceId {
    public static final Component component = Component.builder(MlSdkInstanceId.class).add(Dependency.required(MlKitContext.class)).add(Dependency.required(Context.class)).factory(new SharedComponentFactory(8)).build();
    public final Context context;

    public MlSdkInstanceId(Context context) {
        this.context = context;
    }

    /**
     * synchronized, so concurrent first calls on one object cannot each generate and return a
     * different ID.
     */
    public final synchronized String getInstanceId() {
        String string = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string != null) {
            return string;
        }
        String newId = UUID.randomUUID().toString();
        // apply writes in the background, so the new ID is returned without waiting for the write.
        this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", newId).apply();
        return newId;
    }
}

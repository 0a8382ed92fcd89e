/*
 * Holds the one process-wide component runtime through which ML Kit components are looked up.
 * initialize must run once before getInstance or get. It discovers lazily loaded registrars
 * declared for MlKitComponentDiscoveryService, registers the Context and this MlKitContext as
 * components, builds the runtime on the given executor and starts eager components. initialize and
 * getInstance synchronize on a shared lock.
 */
package mlkit.internal;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import app.location.parcel.Preconditions;

import java.util.List;
import java.util.concurrent.Executor;

public final class MlKitContext {
    /**
     * Monitor shared by initialize and getInstance.
     */
    public static final Object lock = new Object();
    public static MlKitContext instance = null;
    /**
     * Set by initialize once the runtime is built; get requires it.
     */
    public ComponentRuntime componentRuntime = null;

    public static MlKitContext getInstance() {
        MlKitContext mlKitContext;
        synchronized (lock) {
            // A call before initialize fails here instead of returning null.
            Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
            mlKitContext = instance;
            Preconditions.checkNotNull(mlKitContext);
        }
        return mlKitContext;
    }

    public static MlKitContext initialize(Context context, Executor executor) {
        synchronized (lock) {
            // A second initialize fails; nothing in this class resets instance.
            Preconditions.checkState(instance == null, "MlKitContext is already initialized");
            MlKitContext mlKitContext = new MlKitContext();
            instance = mlKitContext;
            // The application context is registered when one exists; otherwise the given context
            // is used.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            List<Provider<ComponentRegistrar>> registrars = ComponentDiscovery.forContext(context, MlKitComponentDiscoveryService.class).discoverLazy();
            ComponentRuntime.Builder builder = ComponentRuntime.builder(executor).addLazyComponentRegistrars(registrars).addComponent(Component.of(context, Context.class));
            mlKitContext.componentRuntime = builder.addComponent(Component.of(mlKitContext, MlKitContext.class)).build();
            // Eager components are created now, during initialize, instead of on first get.
            mlKitContext.componentRuntime.initializeEagerComponents(true);
            return instance;
        }
    }

    public final Object get(Class cls) {
        // Only the object currently stored as instance may look up components.
        Preconditions.checkState(instance == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.componentRuntime);
        return this.componentRuntime.get(cls);
    }

    public final Context getContext() {
        return (Context) get(Context.class);
    }
}

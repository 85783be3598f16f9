// Stand-in for the RongCloud IMKit SDK's RongExtensionManager: keeps the registered extension modules in memory on this device.
package io.rong.imkit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of {@link IExtensionModule}s, in registration order.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** Adds the module at the end. Null and already registered modules are ignored. */
    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    /** Removes the module; does nothing if it is not registered. */
    public void unregisterExtensionModule(IExtensionModule module) {
        if (module != null) {
            modules.remove(module);
        }
    }

    /**
     * Read-only live view of the registered modules. It is safe to iterate while modules are
     * (un)registered: an iteration sees the list as it was when the iteration started.
     */
    public List<IExtensionModule> getExtensionModules() {
        return Collections.unmodifiableList(modules);
    }
}

// Stand-in for the RongCloud IMKit SDK's RongExtension: the conversation input bar's plugin host, reduced to the conversation it serves and plugin activity results.
package io.rong.imkit;

import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Connects input-bar plugins to the conversation shown by a fragment. Plugins start activities
 * through {@link #startActivityForPluginResult}; the fragment must pass its onActivityResult on to
 * {@link #onActivityPluginResult} so the result reaches the plugin that asked for it.
 */
public class RongExtension {

    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final SparseArray<IPluginModule> pendingResults = new SparseArray<>();

    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The plugins the input bar offers in this conversation: those of every module registered with
     * {@link RongExtensionManager}, in registration order, as a new list.
     */
    public List<IPluginModule> getPluginModules() {
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(conversationType);
            if (modulePlugins != null) {
                for (IPluginModule plugin : modulePlugins) {
                    if (plugin != null) {
                        plugins.add(plugin);
                    }
                }
            }
        }
        return plugins;
    }

    /**
     * Starts intent from the fragment and remembers that the result for requestCode belongs to
     * plugin. requestCode must fit in 16 bits, as fragments require.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("requestCode must fit in 16 bits: " + requestCode);
        }
        pendingResults.put(requestCode, plugin);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands an activity result to the plugin that started it. Returns false, doing nothing, if no
     * plugin is waiting for requestCode.
     */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingResults.get(requestCode);
        if (plugin == null) {
            return false;
        }
        pendingResults.remove(requestCode);
        plugin.onActivityResult(requestCode, resultCode, data);
        return true;
    }
}

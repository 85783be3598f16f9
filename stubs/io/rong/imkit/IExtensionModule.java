// Stand-in for the RongCloud IMKit SDK's IExtensionModule: a source of input-bar plugins registered with the RongExtensionManager stand-in.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Supplies the plugins the conversation input bar offers.
 */
public interface IExtensionModule {

    /** Plugins to offer in conversations of the given type, in display order. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}

// Stand-in for the RongCloud IMKit SDK's DefaultExtensionModule: the module RongIM.init registers; this stand-in ships no built-in plugins.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The extension module registered by {@link RongIM#init}. The stand-in has no built-in plugins,
 * so it offers none; apps subclass it and override {@link #getPluginModules} to add their own.
 */
public class DefaultExtensionModule implements IExtensionModule {

    /** A new, empty, modifiable list. */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}

// Stand-in for the RongCloud IMKit SDK's IPluginModule: a button in the chat input bar's plugin panel, as hosted by the RongExtension stand-in.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * One entry in the conversation input bar's "+" panel (pick image, take photo, ...).
 */
public interface IPluginModule {

    /** Icon shown for the entry. */
    Drawable obtainDrawable(Context context);

    /** Label shown under the icon. */
    String obtainTitle(Context context);

    /**
     * The entry was tapped in the conversation shown by currentFragment. extension gives the
     * conversation and starts activities whose results come back to {@link #onActivityResult}.
     */
    void onClick(Fragment currentFragment, RongExtension extension);

    /** Result of an activity started with {@link RongExtension#startActivityForPluginResult}. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

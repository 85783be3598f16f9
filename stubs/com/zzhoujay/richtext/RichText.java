// Small replacement for the RichText library's com.zzhoujay.richtext.RichText (the library is not
// served by the package registry). Parsing is handed to android.text.Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Renders an HTML string into a TextView through {@link Html#fromHtml}. Start with
 * {@link #from(String)} or {@link #fromHtml(String)}, optionally {@link Builder#bind(Object)} the
 * result to an owner (for example an Activity), then call {@link Builder#into(TextView)}.
 * {@link #clear(Object)} releases everything bound to an owner.
 */
public final class RichText {

    private static final String CACHE_DIR_NAME = "richText";

    /** Owner -> rendered instances bound to it (owners held weakly); guarded by the class lock. */
    private static final Map<Object, List<RichText>> BOUND = new WeakHashMap<>();

    private static File cacheDir;

    private final WeakReference<TextView> target;

    private RichText(TextView textView) {
        this.target = new WeakReference<>(textView);
    }

    /** Starts rendering of an HTML string; null counts as empty text. */
    public static Builder from(String source) {
        return new Builder(source);
    }

    /** Same as {@link #from(String)}: the text is always treated as HTML. */
    public static Builder fromHtml(String source) {
        return new Builder(source);
    }

    /**
     * Sets the cache directory to {@code <context cache dir>/richText}, creating it when it is
     * missing.
     */
    public static synchronized void initCacheDir(Context context) {
        File dir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getCacheDir() : context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        cacheDir = dir;
    }

    /**
     * Releases every instance bound to {@code tag} with {@link Builder#bind(Object)}: they drop
     * their TextView and are forgotten. Unknown or null tags are ignored.
     */
    public static void clear(Object tag) {
        if (tag == null) {
            return;
        }
        List<RichText> list;
        synchronized (RichText.class) {
            list = BOUND.remove(tag);
        }
        if (list != null) {
            for (RichText richText : list) {
                richText.release();
            }
        }
    }

    private void release() {
        target.clear();
    }

    private static synchronized void bindTo(Object tag, RichText richText) {
        List<RichText> list = BOUND.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            BOUND.put(tag, list);
        }
        list.add(richText);
    }

    @SuppressWarnings("deprecation")
    static Spanned parse(String html) {
        String text = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /** Collects the options of one rendering; {@link #into(TextView)} does the work. */
    public static final class Builder {

        private final String source;
        private Object tag;

        Builder(String source) {
            this.source = source;
        }

        /** Ties the rendered text to {@code tag} so {@link RichText#clear(Object)} releases it. */
        public Builder bind(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Parses the HTML and sets it on {@code textView}. Links become clickable when the text
         * holds any.
         */
        public RichText into(TextView textView) {
            Spanned spanned = parse(source);
            textView.setText(spanned);
            ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            if (links != null && links.length > 0) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            RichText richText = new RichText(textView);
            if (tag != null) {
                bindTo(tag, richText);
            }
            return richText;
        }
    }
}

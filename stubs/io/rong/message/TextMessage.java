// Stand-in for the RongCloud SDK's TextMessage: a plain text message body, as sent from the stand-in conversation screen.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Text message body.
 */
public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    /** A text body; null is kept as the empty string. */
    public static TextMessage obtain(String text) {
        return new TextMessage(text != null ? text : "");
    }

    /** The text, never null. */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }
}

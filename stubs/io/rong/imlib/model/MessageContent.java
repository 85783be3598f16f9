// Stand-in for the RongCloud IMLib SDK's MessageContent: base type of the message bodies the RongIM stand-in keeps in memory.
package io.rong.imlib.model;

/**
 * Body of a {@link Message}. Subclasses such as {@link io.rong.message.ImageMessage} carry the
 * actual data.
 */
public abstract class MessageContent {
}

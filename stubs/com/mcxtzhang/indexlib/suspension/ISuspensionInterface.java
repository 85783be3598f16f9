// Stand-in for the indexlib (IndexBar / SuspensionDecoration) library's ISuspensionInterface: what SuspensionDecoration needs to know about a list item.
package com.mcxtzhang.indexlib.suspension;

/**
 * An item of a list decorated by {@link SuspensionDecoration}: items with the same tag form a
 * section, headed by the tag.
 */
public interface ISuspensionInterface {

    /** Whether the item takes part in sections at all; false items get no header. */
    boolean isShowSuspension();

    /** The section's tag, shown as its header; null gives no header. */
    String getSuspensionTag();
}

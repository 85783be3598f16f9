// Stand-in for the indexlib (IndexBar / SuspensionDecoration) library's BaseIndexPinyinBean: a list item indexed by the pinyin of its name.
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

/**
 * A list item indexed by name. {@link com.mcxtzhang.indexlib.IndexBar.widget.IndexBar#setmSourceDatas}
 * turns {@link #getTarget()} into upper-case pinyin ({@link #getBaseIndexPinyin()}) and gives the
 * item its index tag ({@link #getBaseIndexTag()}): the first letter A–Z, else "#". An item the app
 * gave some other tag itself (say "↑" for entries pinned at the top) keeps it and is not
 * converted. The tag is also the item's section in {@link com.mcxtzhang.indexlib.suspension.SuspensionDecoration}.
 * <p>
 * The fields are transient, so JSON and Java serialization of subclasses are unchanged.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    private transient String baseIndexTag;
    private transient String baseIndexPinyin;

    /** The text to index by, such as a person's name; may be null. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /** Upper-case pinyin of {@link #getTarget()}, null before it was indexed. */
    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * Whether the index bar should compute pinyin and tag: true unless the item holds a tag that
     * is neither a letter A–Z nor "#", i.e. one the app set itself.
     */
    public boolean isNeedToPinyin() {
        return baseIndexTag == null || isIndexLetter(baseIndexTag) || "#".equals(baseIndexTag);
    }

    /** Every item is part of a section. */
    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /** The index tag. */
    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    private static boolean isIndexLetter(String tag) {
        return tag.length() == 1 && tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z';
    }
}

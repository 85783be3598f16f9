// Small replacement for the Android-PickerView library (com.bigkoo.pickerview): the options picker type.
package com.bigkoo.pickerview.view;

/**
 * An options picker. The project only declares a field of this type and never builds or shows
 * one, so this replacement has no members beyond the type itself.
 */
public class OptionsPickerView {

    OptionsPickerView() {
    }
}

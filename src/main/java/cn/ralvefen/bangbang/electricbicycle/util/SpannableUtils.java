/*
 * Builds a SpannableString of the text in which every literal occurrence of the keyword gets a
 * foreground colour, for example to highlight search hits.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    public static SpannableString matcherSearchText(int color, String text, String keyword
    ) {
        // If either string is empty, no spans are added; this also keeps an empty pattern from
        // matching at every position.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return new SpannableString(text);
        }
        SpannableString spannableString = new SpannableString(text);
        // The keyword is matched literally, so characters such as '.' or '(' have no
        // regex meaning.
        Pattern pattern = Pattern.compile(keyword, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each match gets its own span object, and EXCLUSIVE_EXCLUSIVE stops text inserted at
            // either edge from taking the colour; for example, "abcab" with "ab" gets spans [0,2)
            // and [3,5).
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}

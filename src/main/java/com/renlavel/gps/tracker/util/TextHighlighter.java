/*
 * Colours the first occurrence of a filter inside a text red and can set the result on a TextView.
 * highlight lowercases the text but not the filter, so the filter must already be lowercase to
 * match. findMatchIndex then scans for it, and in WORDS mode, the default, a match may start only
 * at the beginning of the text or after a space. When there is no match, the original text is
 * returned unchanged.
 */
package com.renlavel.gps.tracker.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public final class TextHighlighter {
    private CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
    private MatchMode matchMode = MatchMode.WORDS;

    /**
     * Brute-force search. For "red car" and the filter "car", WORDS mode tries only i=0 and i=4
     * and returns 4. The filter "ar" returns -1 in WORDS mode but 5 in CHARACTERS mode. An empty
     * filter, or a filter longer than the text, returns -1.
     */
    private int findMatchIndex(String sequence, CharSequence filter) {
        if (filter == null || sequence == null) {
            return -1;
        }
        int length = sequence.length();
        int filterLength = filter.length();
        if (!(filterLength == 0 || length < filterLength)) {
            for (int i = 0; i <= length - filterLength; i++) {
                // In WORDS mode a match may only start at the beginning of a word
                if (this.matchMode != MatchMode.WORDS || i <= 0 || sequence.charAt(i - 1) == ' ') {
                    int j = 0;
                    while (j < filterLength && sequence.charAt(i + j) == filter.charAt(j)) {
                        j++;
                    }
                    if (j == filterLength) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns this so that the call can be chained before highlight.
     */
    public TextHighlighter setMatchMode(MatchMode mode) {
        this.matchMode = mode;
        return this;
    }

    /**
     * text must not be null, since toString is called on it; a null filter simply gives no match.
     */
    public CharSequence highlight(CharSequence text, CharSequence filter) {
        int matchIndex = findMatchIndex(text.toString().toLowerCase(), filter);
        if (matchIndex == -1) {
            return text;
        }
        SpannableString output = new SpannableString(text);
        // Only the first match is coloured.
        output.setSpan(new ForegroundColorSpan(Color.RED), matchIndex, matchIndex + filter.length(), 0);
        return output;
    }

    public void highlightInto(TextView textView, CharSequence originalText, CharSequence filter) {
        textView.setText(highlight(originalText, filter));
    }

    public enum MatchMode {
        CHARACTERS,
        WORDS
    }
}

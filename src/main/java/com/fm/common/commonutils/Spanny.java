/*
 * Builds styled text by chaining appends on a SpannableStringBuilder, attaching each given span to
 * exactly the characters just appended or to every occurrence of a substring. Instance methods
 * apply spans with a settable flags value. The static helpers instead wrap a whole sequence in a
 * new SpannableString with fixed exclusive flags.
 */
package com.fm.common.commonutils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class Spanny extends SpannableStringBuilder {
    /**
     * Read by applySpan for every instance span; setFlags affects only spans applied afterward and
     * never the static buildSpanned helpers.
     */
    private int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence sequence) {
        super(sequence);
    }

    public Spanny(CharSequence sequence, Object span) {
        super(sequence);
        applySpan(span, 0, sequence.length());
    }

    public Spanny(CharSequence sequence, Object... spans) {
        super(sequence);
        for (Object span : spans)
            applySpan(span, 0, length());
    }

    public Spanny appendWithSpans(CharSequence text, Object... spans) {
        append(text);
        // The range covers only the newly appended text, e.g. a builder of length 2 plus "cd"
        // gives 2..4.
        for (Object span : spans)
            applySpan(span, length() - text.length(), length());

        return this;
    }

    public Spanny appendWithSpan(CharSequence text, Object span) {
        append(text);
        applySpan(span, length() - text.length(), length());
        return this;
    }

    public Spanny appendImage(CharSequence text, ImageSpan span) {
        // The leading dot is a one-character placeholder that the image span draws over; with
        // length 3 and text "x", ".x" is appended and the span covers 3..4.
        CharSequence charSequence = "." + text;
        append(charSequence);
        applySpan(span, length() - charSequence.length(), length() - charSequence.length() + 1);
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Deprecated
    public Spanny appendText(CharSequence text) {
        append(text);
        return this;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    private void applySpan(Object span, int start, int end) {
        setSpan(span, start, end, this.flags);
    }

    public Spanny applySpanToAll(CharSequence match, GetSpan getSpan) {
        int index = 0;

        // The search resumes past each match, so matches never overlap: "aa" in "aaa" is styled
        // once, at 0.
        while (index != -1) {
            index = toString().indexOf(match.toString(), index);
            if (index != -1) {
                // A fresh span is fetched per match because setting an already attached span
                // object again moves it rather than adding a second copy.
                applySpan(getSpan.get(), index, index + match.length());
                index += match.length();
            }
        }

        return this;
    }

    /**
     * Arbitrary number of spans can be applied on a CharSequence
     *
     * @param sequence text sequence
     * @param spans    spans
     * @return the final spanned text
     */
    public static SpannableString buildSpanned(CharSequence sequence, Object... spans) {
        final SpannableString spanned = new SpannableString(sequence);

        // Flags here are always exclusive-exclusive, whatever setFlags was given on any instance.
        for (Object span : spans)
            spanned.setSpan(span, 0, sequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanned;
    }

    /**
     * Applies a single span on the whole CharSequence
     *
     * @param sequence text sequence
     * @param span     span
     * @return the final spanned text
     */
    public static SpannableString buildSpanned(CharSequence sequence, Object span) {
        final SpannableString spanned = new SpannableString(sequence);
        spanned.setSpan(span, 0, sequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    public interface GetSpan {
        Object get();
    }
}

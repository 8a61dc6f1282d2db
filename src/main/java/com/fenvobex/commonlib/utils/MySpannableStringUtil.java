/*
 * The builder keeps one pending piece: its text, an optional colour and an optional click span.
 */
package com.fenvobex.commonlib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece last given to getBuilder or
 * append.
 */
public class MySpannableStringUtil {

    public static Builder getBuilder(String text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private String text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        private ClickableSpan clickSpan;

        private Builder(String text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public Builder setClickSpan(ClickableSpan span) {
            clickSpan = span;
            return this;
        }

        /**
         * append and create first commit the pending piece, so a setter affects only the piece
         * before it.
         */
        public Builder append(String text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        /**
         * Appends the pending text and spans exactly its range, then resets, so the next piece
         * starts unstyled. For example, getBuilder("Total:
         * ").append("5").setForegroundColor(red).create() gives "Total: 5" with red only on the
         * "5" (range 7 to 8); the first piece has no span.
         */
        private void applyLast() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = "";
            hasForegroundColor = false;
            clickSpan = null;
        }
    }
}

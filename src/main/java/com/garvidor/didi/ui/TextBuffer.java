/*
 * Keeps an editable string: deleteRange cuts out a SelectionRange, and insertText splices text in,
 * cut down to a length limit.
 */
package com.garvidor.didi.ui;

public class TextBuffer {
    private String text = "";

    public void deleteRange(SelectionRange range) {
        String left, right;

        // The left part is kept only for a start in 1..length, and the right part only for an end
        // in 0..length-1. With "hello", start 1 and end 3 give "h" + "lo" = "hlo", while a fresh
        // range of -1 and -1 empties the buffer.
        if (range.getStart() > 0 && range.getStart() <= text.length()) {
            left = text.substring(0, range.getStart());
        } else {
            left = "";
        }

        if (range.getEnd() >= 0 && range.getEnd() < text.length()) {
            right = text.substring(range.getEnd(), text.length());
        } else {
            right = "";
        }

        text = left.concat(right);
    }

    public int insertText(String source, int index, int maxLength) {
        String left, right;
        int lengthAccepted = 0;

        // Null or empty input returns 0 before the index checks run.
        if (source == null || source.equals("")) {
            return 0;
        }

        if (index < 0) {
            throw new IllegalArgumentException("Start position must be non-negative");
        }

        if (index > text.length()) {
            throw new IllegalArgumentException("Start position must be less than the actual text length");
        }

        lengthAccepted = source.length();
        left = index > 0 ? text.substring(0, index) : "";
        right = index >= 0 && index < text.length() ? text.substring(index, text.length()) : "";

        // With "abc", source "xyz", index 2 and maxLength 5, only 2 characters fit, so the buffer
        // becomes "abxyc" and 2 is returned.
        if (text.length() + source.length() > maxLength) {
            lengthAccepted = maxLength - text.length();
            source = source.substring(0, lengthAccepted);
        }
        text = left.concat(source).concat(right);

        return lengthAccepted;
    }

    public String getText() {
        return text;
    }

    public int getLength() {
        return text.length();
    }

    public char charAt(int index) {
        return text.charAt(index);
    }
}

/*
 * Implements ANTLR's CharStream directly over a String, indexing by UTF-16 char. A single cursor
 * idx is shared by consume, seek, index and LA. mark and release only save and restore a stored
 * value and never move the cursor.
 */
package com.e1c.antlr.streams;

import java.util.Objects;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.IntStream;
import org.antlr.v4.runtime.misc.Interval;

public class CharStreamFromString implements CharStream {
    
    public final String     source;
    public final int        len;
    public final String     sourceName;
    
    private int             idx = 0;
    private int             mark = 0;
    
    public CharStreamFromString(String text, String sourceName) {
        source = Objects.requireNonNull(text);
        this.sourceName = Objects.requireNonNull(sourceName);
        this.len = source.length();
    }
    
    @Override
    public final String getText(Interval interval) {
        // Interval ends are inclusive, hence b + 1; Interval(2, 4) returns the three chars at 2, 3
        // and 4. An end past the string, as a lexer error at EOF asks for, is clamped to len.
        return source.substring(interval.a, Math.min(interval.b + 1, len));
    }
    
    @Override
    public final void consume() {
        if (idx >= len)
            throw new IllegalStateException(
                    "Cannot consume EOF for source '" + sourceName + "'");
        ++idx;
    }
    
    @Override
    public final int LA(int i) {
        if (i == 0) return 0; // undefined
        // LA(1) is the char at the cursor: with idx 3, LA(2) reads charAt(4), and any position at
        // or past len gives EOF; LA(-1) is the char just before the cursor.
        if (i < 0) ++i;
        i = (idx + i) - 1;
        if (i < 0) return 0; // undefined
        if (i >= len)
            return IntStream.EOF;
        return source.charAt(i);
    }
    
    @Override
    public final int mark() { int prev = mark; mark = idx; return prev; }
    
    @Override
    public final void release(int marker) { mark = marker; }
    
    @Override
    public final int index() { return idx; }
    
    /**
     * Seeking past the end clamps to len, where LA(1) returns EOF and consume throws.
     */
    @Override
    public final void seek(int index) { idx = (index <= len)?index:len; }

    @Override
    public final int size() { return len; }

    @Override
    public final String getSourceName() { return sourceName; }
    
    @Override
    public String toString() { return source; }
    
}

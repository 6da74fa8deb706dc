/*
 * The part of a source text from start (inclusive) to end (exclusive), kept as the source and the
 * two offsets, so no substring is made until the text is asked for.
 */
package com.e1c.base.text;

public class TextSegment {
    
    public final String source;
    public final int    start;
    public final int    end;
    
    public TextSegment(String source, int start, int end) {
        this.source = source; this.start = start; this.end = end;
    }
    
    @Override
    public String toString() { return source.substring(start, end); }
    
}

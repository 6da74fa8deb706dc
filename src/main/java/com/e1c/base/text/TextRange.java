/*
 * A span of character positions in a text: start inclusive, end exclusive.
 */
package com.e1c.base.text;

public class TextRange {
    
    public final int start;
    public final int end;
    
    public TextRange(int start, int end) { this.start = start; this.end = end; }
    
    public static TextRange of(int start, int end) { return new TextRange(start, end); }
    
}

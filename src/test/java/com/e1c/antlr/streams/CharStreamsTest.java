/*
 * Tests CharStreams.fromObject on each source type it accepts and on the ones it rejects. Also
 * tests CharStreamFromString's lookahead, seek, marks and text slices, and checks that the Expr
 * lexer reads every token from it.
 */
package com.e1c.antlr.streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.e1c.antlr.Expr;
import com.e1c.antlr.tools.TokenTools;
import com.e1c.base.exception.UncheckedError;
import com.e1c.base.exception.UnknownObjectException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.CharBuffer;
import java.util.Arrays;

import javax.swing.text.Segment;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CodePointBuffer;
import org.antlr.v4.runtime.IntStream;
import org.antlr.v4.runtime.misc.Interval;
import org.junit.Test;

public class CharStreamsTest {
    
    private static final String TEXT = "12 + 3";
    
    @Test
    public void fromObjectGivesTheSameTextForEachType() {
        // The buffer has 16 slots but only six are written, and the stream must hold just those
        // six.
        CharBuffer written = CharBuffer.allocate(16);
        written.put(TEXT);
        Object[] sources = { TEXT, new StringBuilder(TEXT), new Segment(TEXT.toCharArray(), 0, 6),
                TEXT.toCharArray(), written, CodePointBuffer.withChars(CharBuffer.wrap(TEXT.toCharArray())),
                new StringReader(TEXT) };
        for (Object source : sources) {
            CharStream s = CharStreams.fromObject(source);
            // The class name in the message shows which source type failed.
            assertEquals(source.getClass().getName(), TEXT, s.getText(Interval.of(0, s.size() - 1)));
        }
        CharStream s = CharStreams.fromString(TEXT, "x");
        // A CharStream is returned as itself, and null gives null.
        assertSame(s, CharStreams.fromObject(s));
        assertNull(CharStreams.fromObject(null));
        // An empty Segment gives an empty stream rather than an error.
        assertEquals(0, CharStreams.fromObject(new Segment()).size());
    }
    
    @Test
    public void fromObjectErrors() {
        // An unknown type raises UnknownObjectException, and a reader that fails on read raises
        // UncheckedError.
        assertThrows(UnknownObjectException.class, () -> CharStreams.fromObject(new Object()));
        Reader broken = new Reader() {
            @Override
            public int read(char[] buf, int off, int len) throws IOException { throw new IOException(); }
            @Override
            public void close() { }
        };
        assertThrows(UncheckedError.class, () -> CharStreams.fromObject(broken));
    }
    
    @Test
    public void lexerReadsAllTokensFromString() {
        assertEquals(Arrays.asList("12", "+", "3"),
                TokenTools.copyTokenStrings(Expr.lexer(new CharStreamFromString(TEXT, "x"))));
    }
    
    @Test
    public void cursorMarkAndText() {
        CharStreamFromString s = new CharStreamFromString("abc", "x");
        // LA(1) is the character at the cursor; after one consume, LA(2) is 'c' and LA(-1) looks
        // back to 'a'.
        assertEquals('a', s.LA(1));
        s.consume();
        assertEquals('c', s.LA(2));
        assertEquals('a', s.LA(-1));
        int marker = s.mark();
        // Seeking past the end stops at the size, 3, where LA(1) is EOF.
        s.seek(10);
        assertEquals(3, s.index());
        assertEquals(IntStream.EOF, s.LA(1));
        // Releasing a mark leaves the index where the seek put it.
        s.release(marker);
        assertEquals(3, s.index());
        assertEquals("bc", s.getText(Interval.of(1, 2)));
        // An interval end past the last character is cut to the text, so 1..3 still gives "bc".
        assertEquals("bc", s.getText(Interval.of(1, 3)));
        // Consuming at the end raises IllegalStateException.
        assertThrows(IllegalStateException.class, s::consume);
    }
    
}

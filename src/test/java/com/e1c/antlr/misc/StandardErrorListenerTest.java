/*
 * Checks the ParseException that StandardErrorListener raises for bad Expr input: the line, the
 * position in line, the fragment or symbol shown, and the message built from them.
 */
package com.e1c.antlr.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.e1c.antlr.Expr;
import com.e1c.antlr.streams.CharStreams;
import com.e1c.base.exception.ParseException;

import org.junit.Test;

public class StandardErrorListenerTest {
    
    private static ParseException error(String text) {
        return assertThrows(ParseException.class, () -> Expr.parse(CharStreams.fromString(text, "x")));
    }
    
    @Test
    public void syntaxErrorRaisesParseException() {
        ParseException e = error("1 +\n(2 3");
        assertEquals(2, e.getLineNumber());
        assertEquals(3, e.getPositionInLine());
        assertEquals("23", e.getFragment());
        assertEquals("Syntax error. See line: 2, position in line: 3, see fragment: '23'", e.getMessage());
    }
    
    @Test
    public void fragmentIsTheTokenOrNothingWhenTheSpanIsTooLongOrAtEof() {
        // A single offending token is named as a symbol, not a fragment; position 6 is the '4'.
        assertEquals("Syntax error. See line: 1, position in line: 6, see symbol: '4'",
                error("2 * 3 4").getMessage());
        // 300 spaces between '1' and '(' make the span too long, so the fragment becomes the token
        // text alone.
        StringBuilder longSpan = new StringBuilder("1");
        for (int i = 0; i < 300; ++i) longSpan.append(' ');
        assertEquals("(", error(longSpan + "(2").getFragment());
        // At the end of input the message names no fragment and no symbol.
        assertEquals("Syntax error. See line: 1, position in line: 3", error("1 +").getMessage());
    }
    
}

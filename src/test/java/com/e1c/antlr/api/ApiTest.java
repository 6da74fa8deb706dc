/*
 * Tests ParserContext and VisitedObj on the Expr grammar. They check that a context gives the
 * parse result and closes its source, and that a failure in either supplied function comes out as
 * UncheckedError around the original exception. They also check that a visited object gives the
 * input text of a rule context, a token or an interval.
 */
package com.e1c.antlr.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.e1c.antlr.Expr;
import com.e1c.antlr.streams.CharStreams;
import com.e1c.base.Flags;
import com.e1c.base.exception.UncheckedError;

import java.io.IOException;
import java.io.StringReader;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.Interval;
import org.junit.Test;

public class ApiTest {
    
    @Test
    public void parserContextGivesTheResultAndClosesTheSource() {
        StringReader reader = new StringReader("1 + 2");
        ParserContext<ParserRuleContext> pc = ParserContext.of(
                () -> reader, src -> Expr.parse(CharStreams.fromObject(src)));
        // A context's getText joins its token texts without the skipped spaces and ends with the
        // EOF token's text.
        assertEquals("1+2<EOF>", pc.getContext().getText());
        pc.close();
        // A closed StringReader throws IOException on read, which shows that close reached the
        // reader.
        assertThrows(IOException.class, reader::read);
    }
    
    @Test
    public void parserContextWrapsErrors() {
        IOException io = new IOException();
        assertEquals(io, assertThrows(UncheckedError.class,
                () -> ParserContext.of(() -> { throw io; }, src -> src)).getCause());
        assertEquals(io, assertThrows(UncheckedError.class,
                () -> ParserContext.of(() -> "1", src -> { throw io; })).getCause());
        // A null result is not wrapped: the NullPointerException comes out as it is.
        assertThrows(NullPointerException.class, () -> ParserContext.of(() -> "1", src -> null));
    }
    
    @Test
    public void visitedObjGivesItsSpanOfTheInput() {
        CharStream input = CharStreams.fromString("1 + 2 * 3", "x");
        // Child 0 of expr is the sum, and the sum's rule child 1 is its second product, "2 * 3".
        ParserRuleContext product = Expr.parse(input).getChild(ParserRuleContext.class, 0)
                .getChild(ParserRuleContext.class, 1);
        Flags flags = new Flags(1);
        // The text comes from the input itself, so the spaces that the lexer skipped are kept.
        assertEquals("2 * 3", VisitedObj.of("p", flags, product).getText());
        assertEquals("3", VisitedObj.of("t", flags, product.getStop()).getText());
        // Interval 2..4 includes both ends, giving "+ 2", and addText appends to the builder it is
        // given and returns it.
        assertEquals(">+ 2", VisitedObj.of("i", flags, input, Interval.of(2, 4))
                .addText(new StringBuilder(">")).toString());
        // Only the CharSequence overload fails, so the test passes only if addText writes through
        // it.
        Appendable broken = new Appendable() {
            @Override
            public Appendable append(CharSequence s) throws IOException { throw new IOException(); }
            @Override
            public Appendable append(CharSequence s, int b, int e) { return this; }
            @Override
            public Appendable append(char c) { return this; }
        };
        // The IOException from the appendable reaches the caller wrapped in UncheckedError.
        assertTrue(assertThrows(UncheckedError.class, () -> VisitedObj.of("p", flags, product)
                .addText(broken)).getCause() instanceof IOException);
    }
    
}

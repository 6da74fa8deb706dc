/*
 * Tests ParseTools and TokenTools on parses and lexer runs of the Expr grammar. The range and
 * segment of a rule context are checked against character offsets. The child enumeration and the
 * flat stream are checked against what a scripted visitor records and returns. The token copies
 * and enumerations are checked against what the lexer gives directly, with their null and failing
 * cases.
 */
package com.e1c.antlr.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.e1c.antlr.Expr;
import com.e1c.antlr.streams.CharStreams;
import com.e1c.base.exception.UncheckedError;
import com.e1c.base.text.TextRange;
import com.e1c.base.text.parsers.ParsedValue;
import com.e1c.core.collection.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;
import org.antlr.v4.runtime.tree.RuleNode;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.junit.Test;

public class ToolsTest {
    
    private static final String TEXT = "1 + 2 * 3 + 4";
    
    /**
     * Parses any source that fromObject accepts and returns the sum rule, which is child 0 of
     * expr.
     */
    private static ParserRuleContext sum(Object text) {
        return Expr.parse(CharStreams.fromObject(text)).getChild(ParserRuleContext.class, 0);
    }
    
    @Test
    public void rangeAndSegmentMatchTheContextText() {
        ParserRuleContext product = sum(TEXT).getChild(ParserRuleContext.class, 1);
        TextRange range = ParseTools.getRange(product);
        // "1 + " is four characters, so "2 * 3" starts at 4 and ends at 9, exclusive.
        assertEquals(4, range.start);
        assertEquals(9, range.end);
        assertEquals("2 * 3", ParseTools.getSegment(product).toString());
        // A char array source gives the same offsets; child 2 is the third product, "4".
        ParserRuleContext other = sum(TEXT.toCharArray()).getChild(ParserRuleContext.class, 2);
        assertEquals("4", ParseTools.getSegment(other).toString());
        // A fresh context has no start or stop token, so both calls reject it.
        assertThrows(IllegalArgumentException.class, () -> ParseTools.getRange(new ParserRuleContext()));
        assertThrows(IllegalArgumentException.class, () -> ParseTools.getSegment(new ParserRuleContext()));
    }
    
    @Test
    public void childObjectsAreVisitedOnlyWhenRead() {
        List<String> visited = new ArrayList<String>();
        // The visitor records every node text it visits, which shows when each child is visited.
        Enumeration<Object> en = ParseTools.getChildObjects(
                sum(TEXT).getChild(ParserRuleContext.class, 1), new AbstractParseTreeVisitor<Object>() {
            @Override
            public Object visitChildren(RuleNode node) { return visit(node.getText()); }
            @Override
            public Object visitTerminal(TerminalNode node) { visit(node.getText()); return null; }
            private Object visit(String text) { visited.add(text); return text; }
        });
        // Building the enumeration visits nothing.
        assertTrue(visited.isEmpty());
        assertTrue(en.hasMoreElements());
        assertTrue(en.hasMoreElements());
        // A second hasMoreElements does not visit again: only the first atom, "2", is recorded.
        assertEquals(Arrays.asList("2"), visited);
        assertEquals("2", en.nextElement());
        // The '*' terminal is visited but returns null, and the enumeration skips it and goes on
        // to "3".
        assertEquals("3", en.nextElement());
        assertFalse(en.hasMoreElements());
        // Once the enumeration is spent, all three children of the product have been visited.
        assertEquals(Arrays.asList("2", "*", "3"), visited);
        assertThrows(NoSuchElementException.class, en::nextElement);
    }
    
    @Test
    public void flatStreamFlattensFlowsListsAndParsedValues() {
        ParsedValue value = new ParsedValue();
        // The results are handed out in visit order, one for each child of the sum: product, '+',
        // product, '+', product.
        List<Object> results = new ArrayList<Object>(Arrays.asList(
                Flow.of(Arrays.asList("a", null)), "+", Collections.singletonList("b"), "+", value));
        Iterable<Object> flow = ParseTools.toFlatStream(sum(TEXT), new AbstractParseTreeVisitor<Object>() {
            @Override
            public Object visitChildren(RuleNode node) { return results.remove(0); }
            @Override
            public Object visitTerminal(TerminalNode node) { return results.remove(0); }
        });
        // Making the stream visits nothing, so all five results are still queued.
        assertEquals(5, results.size());
        List<Object> out = new ArrayList<Object>();
        for (Object o : flow) out.add(o);
        // The items of the Flow and of the list are spread out, and the null inside the Flow and
        // the bare "+" strings are dropped. The ParsedValue comes through as itself.
        assertEquals(Arrays.asList("a", "b", value), out);
    }
    
    @Test
    public void tokenCopiesMatchTheLexer() {
        List<? extends Token> tokens = Expr.lexer(CharStreams.fromObject(TEXT)).getAllTokens();
        // The expected types come from getAllTokens on a lexer of their own.
        int[] types = new int[tokens.size()];
        for (int i = 0; i < types.length; ++i) types[i] = tokens.get(i).getType();
        // Each copy call gets a new lexer, since a lexer that has been read is left at its end.
        assertArrayEquals(types, TokenTools.copyTokenTypes(Expr.lexer(CharStreams.fromObject(TEXT))));
        List<String> strings = TokenTools.copyTokenStrings(Expr.lexer(CharStreams.fromObject(TEXT)));
        assertEquals(Arrays.asList("1", "+", "2", "*", "3", "+", "4"), strings);
        assertEquals(strings.get(3), TokenTools.copyTokens(
                Expr.lexer(CharStreams.fromObject(TEXT))).get(3).getText());
        // A null lexer gives an empty array and an empty list.
        assertEquals(0, TokenTools.copyTokenTypes(null).length);
        assertTrue(TokenTools.copyTokens(null).isEmpty());
    }
    
    @Test
    public void getTokensEnumeratesInOrder() {
        Enumeration<Token> plain = TokenTools.getTokens(Expr.lexer(CharStreams.fromObject("1 + 2")));
        assertEquals("1", plain.nextElement().getText());
        assertEquals("+", plain.nextElement().getText());
        assertEquals("2", plain.nextElement().getText());
        assertFalse(plain.hasMoreElements());
        assertThrows(NoSuchElementException.class, plain::nextElement);
        Enumeration<Integer> mapped = TokenTools.getTokens(
                Expr.lexer(CharStreams.fromObject("12 * 3")), t -> t.getText().length());
        assertEquals(Arrays.asList(2, 1, 1), Collections.list(mapped));
        assertFalse(TokenTools.getTokens(null).hasMoreElements());
        // With a mapping function, a null lexer gives null rather than an empty enumeration.
        assertNull(TokenTools.getTokens(null, t -> t));
        Enumeration<Object> failing = TokenTools.getTokens(
                Expr.lexer(CharStreams.fromObject("1")), t -> { throw new Exception(); });
        // getTokens itself does not throw; the function's exception surfaces from nextElement,
        // wrapped in UncheckedError.
        assertThrows(UncheckedError.class, failing::nextElement);
    }
    
}

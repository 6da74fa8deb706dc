/*
 * Maps a parsed rule back to its place in the input and collects what a visitor returns for a
 * rule's children. getRange and getSegment turn the start and stop tokens into a half-open
 * character span. toFlatStream flattens the per-child results from getChildObjects into one IFlow.
 */
package com.e1c.antlr.tools;

import com.e1c.antlr.streams.CharStreamFromString;
import com.e1c.base.collection.IFlow;
import com.e1c.base.text.TextRange;
import com.e1c.base.text.TextSegment;
import com.e1c.base.text.parsers.ParsedValue;
import com.e1c.core.collection.Flow;

import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ParseTools {
    
    public static TextRange getRange(ParserRuleContext ctx) {
        if (ctx.start == null || ctx.stop == null)
            throw new IllegalArgumentException("The object of "
                    + "ParserRuleContext not in valid state: "
                    + "start or stop is null.");
        // The end is exclusive: a start token at 5 and a stop token ending at 9 give the range 5
        // to 10.
        final int b = ctx.start.getStartIndex();
        final int e = ctx.stop.getStopIndex() + 1;
        return TextRange.of(b, e);
    }
    
    public static TextSegment getSegment(ParserRuleContext ctx) {
        if (ctx.start == null || ctx.stop == null)
            throw new IllegalArgumentException("The object of "
                    + "ParserRuleContext is not in valid state: "
                    + "start or stop is null.");
        final int b = ctx.start.getStartIndex();
        final int e = ctx.stop.getStopIndex() + 1;
        final CharStream input = ctx.start.getInputStream();
        // The whole source text is passed with the offsets; for CharStreamFromString it is taken
        // as it is, otherwise it is fetched from the stream.
        if (input instanceof CharStreamFromString )
            return new TextSegment(((CharStreamFromString)input).source, b, e);
        final String text = input.getText(Interval.of(0, input.size() - 1));
        return new TextSegment(text, b, e);
    }
    
    public static Enumeration<Object> getChildObjects(
            final ParserRuleContext ctx, final ParseTreeVisitor<?> visitor) {
        
        // Children are visited on demand, one per call that needs a new value, so visitor side
        // effects happen during enumeration; null children and null results are skipped.
        return new Enumeration<Object>() {

            int count = ctx.getChildCount();
            int index = 0;
            Object cur = null;

            @Override
            public boolean hasMoreElements() {
                // cur holds a result already found, so repeated calls never visit a child twice;
                // index still points at that child until nextElement steps past it.
                if (cur != null) return true;
                for (; index < count; ++index) {
                    ParseTree pt = ctx.getChild(index);
                    if (pt != null) {
                        cur = pt.accept(visitor);
                        if (cur != null) return true;
                    }
                }
                return false;
            }

            @Override
            public Object nextElement() {
                if (!hasMoreElements())
                    throw new NoSuchElementException();
                Object out = cur;
                cur = null;
                ++index;
                return out;
            }
            
        };
        
    }
    
    public static IFlow<Object> toFlatStream(
            final ParserRuleContext ctx, final ParseTreeVisitor<?> visitor) {
        return Flow.of(() -> ParseTools.getChildObjects(ctx, visitor))
                .flatMap(v -> {
            // IFlow results pass through, lists and single ParsedValues become flows, and any
            // other result is dropped; null elements are then filtered out.
            if (v instanceof IFlow<?>) return (IFlow<Object>)v;
            if (v instanceof List<?>) return Flow.of((List<Object>)v);
            if (v instanceof ParsedValue)
                return Flow.of(new ParsedValue[] { (ParsedValue)v });
            return Flow.empty();
        }).filter((o) -> o != null);
    }
    
}

/*
 * The example: parses the expression given as arguments and prints what the library gives for it.
 */
package com.e1c.antlr.example;

import com.e1c.antlr.Expr;
import com.e1c.antlr.api.ParserContext;
import com.e1c.antlr.api.VisitedObj;
import com.e1c.antlr.streams.CharStreams;
import com.e1c.antlr.tools.ParseTools;
import com.e1c.antlr.tools.TokenTools;
import com.e1c.base.Flags;
import com.e1c.base.exception.ParseException;
import com.e1c.base.exception.UncheckedError;
import com.e1c.base.text.TextRange;

import java.util.Collections;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;
import org.antlr.v4.runtime.tree.RuleNode;

/**
 * Runs the lexer alone for the token list, then a full parse inside a ParserContext, and reports a
 * syntax error instead of failing.
 */
public class ExprExample {
    
    public static void main(String[] args) {
        // The arguments are joined with spaces, so "1" "+" "2" parse as "1 + 2"; with no arguments
        // a built-in expression is used.
        String text = args.length > 0 ? String.join(" ", args) : "1 + 2 * 3";
        System.out.println("tokens: " + TokenTools.copyTokenStrings(
                Expr.lexer(CharStreams.fromObject(text))));
        // Try-with-resources closes the context, and with it its source, even when printing fails.
        try (ParserContext<ParserRuleContext> pc = ParserContext.of(
                () -> CharStreams.fromObject(text), src -> Expr.parse((CharStream)src))) {
            // Child 0 of expr is the sum rule; child 1 is the EOF token.
            ParserRuleContext sum = (ParserRuleContext)pc.getContext().getChild(0);
            // The range is half-open in character offsets, so it is printed with a closing ")".
            TextRange range = ParseTools.getRange(sum);
            System.out.println("sum: [" + range.start + ", " + range.end + ") '"
                    + ParseTools.getSegment(sum) + "'");
            // Each product of the sum becomes a VisitedObj with its span of the input.
            for (Object o : ParseTools.toFlatStream(sum, new AbstractParseTreeVisitor<Object>() {
                @Override
                public Object visitChildren(RuleNode node) {
                    // Only rule children reach visitChildren, so the cast holds; the '+' tokens go
                    // to the default visitTerminal.
                    ParserRuleContext ctx = (ParserRuleContext)node;
                    // The one-item list is a shape that toFlatStream passes on, as ToolsTest shows
                    // for lists.
                    return Collections.singletonList(
                            VisitedObj.of(ctx.getChildCount(), new Flags(0), ctx));
                }
            })) {
                // The cast holds because every item comes from the lists built by the visitor
                // above.
                VisitedObj<?, ?> v = (VisitedObj<?, ?>)o;
                System.out.println("product: '" + v.getText() + "' at " + v.getInterval()
                        + ", " + v.getObj() + " children");
            }
        } catch (UncheckedError e) {
            // ParserContext hands the parser's ParseException on inside an UncheckedError.
            if (!(e.getCause() instanceof ParseException)) throw e;
            // The message names the line and the position in line, as StandardErrorListenerTest
            // checks.
            System.out.println(e.getCause().getMessage());
        }
    }
    
}

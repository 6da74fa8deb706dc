/*
 * A tiny grammar of sums and products of numbers and brackets, run through the ANTLR tool's interpreters, so
 * the tests and the example can parse as a caller with a grammar of its own would.
 */
package com.e1c.antlr;

import com.e1c.antlr.misc.StandardErrorListener;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.LexerInterpreter;
import org.antlr.v4.runtime.ParserInterpreter;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.tool.Grammar;

public class Expr {
    
    public static final Grammar GRAMMAR = load();
    
    private static Grammar load() {
        try {
            return new Grammar("grammar Expr;\n"
                    + "expr : sum EOF ;\n"
                    + "sum : product ('+' product)* ;\n"
                    + "product : atom ('*' atom)* ;\n"
                    + "atom : NUM | '(' sum ')' ;\n"
                    + "NUM : [0-9]+ ;\n"
                    + "WS : [ \\t\\r\\n]+ -> skip ;\n");
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    
    public static LexerInterpreter lexer(CharStream input) {
        return GRAMMAR.createLexerInterpreter(input);
    }
    
    /** Parses the whole input; a syntax error raises the library's ParseException. */
    public static ParserRuleContext parse(CharStream input) {
        ParserInterpreter parser = GRAMMAR.createParserInterpreter(
                new CommonTokenStream(lexer(input)));
        parser.removeErrorListeners();
        parser.addErrorListener(new StandardErrorListener());
        return parser.parse(GRAMMAR.getRule("expr").index);
    }
    
}

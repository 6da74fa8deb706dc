/*
 * Turns every syntax error an ANTLR recognizer reports into a thrown ParseException, so parsing
 * stops at the first error. The message gives line and position plus a quoted piece of input. That
 * piece is the offending token's text, or a longer run of tokens from the failing rule or
 * prediction start up to that token, provided it fits in maxFragmentLen characters.
 */
package com.e1c.antlr.misc;

import com.e1c.base.exception.ParseException;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.NoViableAltException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;

public class StandardErrorListener extends BaseErrorListener {
    
    /**
     * Largest span, in characters, that tryGetFragment will quote; a longer span yields an empty
     * string, so the token text alone is shown.
     */
    protected int maxFragmentLen = 256;
    
    @Override
    public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol,
            int line, int charPositionInLine, String msg,
            RecognitionException cause) {
        String fragment = "";
        // A non-Token offending symbol leaves the fragment empty, so the message gives only line
        // and position.
        if (offendingSymbol instanceof Token) {
            Token token = (Token)offendingSymbol;
            if (token.getType() != Token.EOF) {
                fragment = token.getText();
                String longFragment = tryGetFragment(recognizer, cause, token);
                if (longFragment.length() > fragment.length()) {
                    fragment = longFragment;
                }
            } else { fragment = tryGetFragment(recognizer, cause, token); }
        }
        
        final StringBuilder sb = new StringBuilder(256);
        
        sb.append("Syntax error.");
        sb.append(" See line: ").append(line);
        sb.append(", position in line: ").append(charPositionInLine);
        
        // A one-character fragment is reported as a symbol, a longer one as a fragment, and an
        // empty one not at all.
        if (fragment.length() > 1)
             sb.append(", see fragment: '").append(fragment).append('\'');
        else if (fragment.length() == 1)
             sb.append(", see symbol: '").append(fragment).append('\'');
        
        throw new ParseException(sb.toString(), cause).setLineNumber(line)
                .setPositionInLine(charPositionInLine).setFragment(fragment);
        
    }
    
    protected String tryGetFragment(Recognizer<?, ?> recognizer,
            RecognitionException cause, Token offendingToken) {
        // For NoViableAltException the span starts at the token where prediction began; otherwise
        // it starts at the start token of the rule context the exception holds.
        if (cause instanceof NoViableAltException)
            return tryGetFragment(recognizer,
                    ((NoViableAltException)cause).getStartToken(), offendingToken);
        if (cause == null) return "";
        RuleContext ctx = cause.getCtx();
        if (ctx instanceof ParserRuleContext) {
            ParserRuleContext rCtx = (ParserRuleContext)ctx;
            return tryGetFragment(recognizer, rCtx.start, offendingToken);
        }
        return "";
    }
    
    protected String tryGetFragment(Recognizer<?, ?> recognizer,
            Token startToken, Token offendingToken) {
        if (startToken.getType() == Token.EOF) return "";
        if (!(recognizer instanceof Parser)) return "";
        TokenStream tokens = ((Parser)recognizer).getInputStream();
        if (tokens == null) return "";
        // Example: a start token beginning at 10 and an offending token ending at 20 give len 11.
        // That is within the default 256, so the text of all tokens from start to offending is
        // returned.
        int len = offendingToken.getStopIndex() + 1 - startToken.getStartIndex();
        if (len > maxFragmentLen) return "";
        return tokens.getText(startToken, offendingToken);
    }
    
}

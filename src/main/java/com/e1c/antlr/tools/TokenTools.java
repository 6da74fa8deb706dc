/*
 * Reads an ANTLR TokenSource up to its EOF token, either eagerly into lists or through
 * Enumerations that fetch tokens as they go; EOF is never included. Each call consumes tokens from
 * the source with nextToken. A null source gives an empty result, except in the mapped getTokens,
 * which returns null.
 */
package com.e1c.antlr.tools;

import com.e1c.base.exception.UncheckedError;
import com.e1c.base.funcs.Func1;
import com.e1c.core.collection.En;
import com.e1c.core.collection.IntList;
import com.e1c.core.collection.LineList;
import com.e1c.meta.PassNull;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenSource;

public class TokenTools {
    
    public static LineList<Token> copyTokens(TokenSource tokens) {
        if (tokens == null) return new LineList<Token>();
        Token token = tokens.nextToken();
        LineList<Token> list = new LineList<Token>();
        for (; token.getType() != Token.EOF; token = tokens.nextToken())
            list.add(token);
        return list;
    }
    
    public static int[] copyTokenTypes(TokenSource tokens) {
        if (tokens == null) return new int[0];
        Token token = tokens.nextToken();
        IntList list = new IntList(256);
        for (; token.getType() != Token.EOF; token = tokens.nextToken())
            list.add(token.getType());
        return list.getCopy();
    }
    
    public static LineList<String> copyTokenStrings(TokenSource tokens) {
        if (tokens == null) return new LineList<String>();
        Token token = tokens.nextToken();
        LineList<String> list = new LineList<String>();
        for (; token.getType() != Token.EOF; token = tokens.nextToken())
            list.add(token.getText());
        return list;
    }
    
    public static Enumeration<Token> getTokens(final TokenSource tokens) {
        if (tokens == null) return En.empty();
        return new Enumeration<Token>() {
            
            // The first token is fetched when the Enumeration is created, not on the first
            // hasMoreElements call.
            Token token = tokens.nextToken();
            
            @Override
            public boolean hasMoreElements() {
                // After an EOF the source is asked once more, so a source that yields further
                // tokens continues, and one that returns EOF again ends the enumeration.
                if (token.getType() != Token.EOF) return true;
                token = tokens.nextToken();
                if (token.getType() != Token.EOF) return true;
                return false;
            }
            
            @Override
            public Token nextElement() {
                if (hasMoreElements()) {
                    Token v = token;
                    // The next token is read ahead at once, before the caller receives v.
                    token = tokens.nextToken();
                    return v;
                }
                throw new NoSuchElementException();
            }
            
        };
    }
    
    @PassNull
    public static <TOut> Enumeration<TOut> getTokens(
            final TokenSource tokens, final Func1<Token, TOut> map) {
        // Unlike the unmapped overload, a null source gives null, not an empty enumeration.
        if (tokens == null) return null;
        return new Enumeration<TOut>() {
            
            Token token = tokens.nextToken();
            
            @Override
            public boolean hasMoreElements() {
                if (token.getType() != Token.EOF) return true;
                token = tokens.nextToken();
                if (token.getType() != Token.EOF) return true;
                return false;
            }
            
            @Override
            public TOut nextElement() {
                if (hasMoreElements()) {
                    Token v = token;
                    token = tokens.nextToken();
                    // The token is already consumed before map runs, so if map throws, rethrown as
                    // UncheckedError, that token is not offered again.
                    try { return map.apply(v); }
                    catch (Exception e) { throw UncheckedError.wrapError(e); }
                }
                throw new NoSuchElementException();
            }
            
        };
    }
    
}

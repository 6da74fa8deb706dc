/*
 * Pairs a parse source with a context built from it, so both can be passed around and released
 * together through close. The Supplier constructor and the function-based of obtain the source
 * first and rethrow any supplier or context-function exception as an UncheckedError; of closes
 * the opened source when the context function throws or gives null. The constructors reject a
 * null source or context with NullPointerException.
 */
package com.e1c.antlr.api;

import com.e1c.base.exception.UncheckedError;
import com.e1c.base.funcs.Func1;
import com.e1c.base.funcs.Supplier;
import com.e1c.core.Close;

import java.io.Closeable;
import java.util.Objects;

public class ParserContext<ContextType> implements Closeable {
    
    protected Object    source;
    protected ContextType ctx;
    
    public ParserContext(Object source, ContextType ctx) {
        this.source = Objects.requireNonNull(source);
        this.ctx = Objects.requireNonNull(ctx);
    }
    
    public ParserContext(Supplier<Object> source, ContextType ctx) {
        this(openSource(source), ctx);
    }
    
    public ContextType getContext() { return ctx; }
    
    public static <ContextType> ParserContext<ContextType> of(
            Object source, ContextType ctx) {
        return new ParserContext<ContextType>(source, ctx);
    }
    
    public static <ContextType> ParserContext<ContextType> of(
            Supplier<Object> getSource, Func1<Object, ContextType> getCtx) {
        Object src = openSource(getSource);
        // A null result from getCtx makes the constructor below throw NullPointerException.
        ContextType ctx = null; try { ctx = getCtx.apply(src);
        } catch (Exception e) { Close.closeOne(src); throw UncheckedError.wrapError(e); }
        if (ctx == null) Close.closeOne(src);
        return new ParserContext<ContextType>(src, ctx);
    }
    
    public static Object openSource(Supplier<Object> source) {
        try { return source.get(); } catch (Exception e) {
            throw UncheckedError.wrapError(e);
        }
    }
    
    /**
     * Only the source is handed to Close.closeOne; the context is not touched.
     */
    @Override
    public void close() { Close.closeOne(source); }
    
}

/*
 * Wraps a visitor's result object with flags and the span of input it came from, so the matching
 * source text can be read back later. Each constructor reduces its input to a CharStream and an
 * Interval whose ends are both inclusive. getText and addText then read that span from the stream.
 */
package com.e1c.antlr.api;

import com.e1c.base.Flags;
import com.e1c.base.exception.UncheckedError;

import java.io.IOException;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.misc.Interval;

public class VisitedObj<TObj, TArg> implements IVisitedObj<TObj, TArg> {
    
    protected CharStream        source;
    protected Interval          interval;
    protected TObj              obj;
    protected Flags             flags;
    
    public VisitedObj(TObj obj, Flags flags,
            CharStream source, Interval interval) {
        this.source = source; this.interval = interval;
        this.flags = flags; this.obj = obj;
    }
    
    /**
     * Start and stop indexes are both inclusive, so a token covering characters 4 through 7 gives
     * Interval(4, 7), and getText returns four characters.
     */
    public VisitedObj(TObj obj, Flags flags, Token token) {
        this.source = token.getInputStream();
        this.interval = Interval.of(token.getStartIndex(), token.getStopIndex());
        this.flags = flags; this.obj = obj;
    }
    
    /**
     * Spans from the first character of the start token to the last character of the stop token;
     * if ctx.getStop() is null this throws NullPointerException.
     */
    public VisitedObj(TObj obj, Flags flags, ParserRuleContext ctx) {
        this(obj, flags, ctx.getStart().getInputStream(),
                Interval.of(ctx.getStart().getStartIndex(), 
                            ctx.getStop().getStopIndex()));
    }
    
    public static <T> VisitedObj<T, Object> of(
            T obj, Flags flags, CharStream source, Interval interval) {
        return new VisitedObj<T, Object>(obj, flags, source, interval);
    }
    
    public static <T> VisitedObj<T, Object> of(T obj, Flags flags, Token token) {
        return new VisitedObj<T, Object>(obj, flags, token);
    }
    
    public static <TObj> VisitedObj<TObj, Object> of(
            TObj obj, Flags flags, ParserRuleContext ctx) {
        return new VisitedObj<TObj, Object>(obj, flags, ctx);
    }
    
    @Override
    public Flags getFlags() { return flags; }
    
    /**
     * The argument is ignored; the result is the same object getObj() returns.
     */
    @Override
    public TObj getObj(TArg arg) { return obj; }
    
    @Override
    public TObj getObj() { return obj; }
    
    @Override
    public Interval getInterval() { return interval; }
    
    /**
     * An IOException from the Appendable is rethrown wrapped in UncheckedError; out is returned so
     * calls can be chained.
     */
    @Override
    public <TAppendable extends Appendable> TAppendable addText(TAppendable out) {
        try { out.append(source.getText(interval)); }
        catch (IOException e) { throw UncheckedError.wrapError(e); }
        return out;
    }
    
    @Override
    public String getText() { return source.getText(interval); }
    
}

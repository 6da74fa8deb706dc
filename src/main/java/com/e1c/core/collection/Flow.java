/*
 * The IFlow over a list, an array or an Enumeration supplier. Each iteration starts anew from the
 * source; an exception from a supplier or function is rethrown as UncheckedError.
 */
package com.e1c.core.collection;

import com.e1c.base.collection.IFlow;
import com.e1c.base.exception.UncheckedError;
import com.e1c.base.funcs.Func1;
import com.e1c.base.funcs.Supplier;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class Flow<T> implements IFlow<T> {
    
    /**
     * Called once per iterator(), so each pass over the flow gets a fresh iterator from the
     * source.
     */
    protected final Supplier<Iterator<T>> items;
    
    protected Flow(Supplier<Iterator<T>> items) { this.items = items; }
    
    /**
     * The supplier runs again on every iteration, so each pass gets a new Enumeration rather than
     * a spent one.
     */
    public static <T> IFlow<T> of(final Supplier<Enumeration<T>> source) {
        return new Flow<T>(() -> {
            final Enumeration<T> en = source.get();
            return new Iterator<T>() {
                @Override
                public boolean hasNext() { return en.hasMoreElements(); }
                @Override
                public T next() { return en.nextElement(); }
            };
        });
    }
    
    /**
     * The method reference binds this list, so later changes to the list show in later iterations.
     */
    public static <T> IFlow<T> of(List<T> list) { return new Flow<T>(list::iterator); }
    
    /**
     * Arrays.asList is a view, so writes into the array show through the flow.
     */
    public static <T> IFlow<T> of(T[] array) { return of(Arrays.asList(array)); }
    
    public static <T> IFlow<T> empty() { return of(Collections.<T>emptyList()); }
    
    @Override
    public Iterator<T> iterator() { return apply(v -> items.get(), null); }
    
    @Override
    public <R> IFlow<R> flatMap(Func1<? super T, ? extends IFlow<? extends R>> map) {
        // Both iterators are made when the result is iterated, not when flatMap is called, so
        // nothing is read early.
        return new Flow<R>(() -> new Iterator<R>() {
            
            final Iterator<T> outer = Flow.this.iterator();
            Iterator<? extends R> inner = Collections.emptyIterator();
            
            @Override
            public boolean hasNext() {
                // Empty sub-flows are skipped, so one hasNext may pull several outer items: with
                // outer [x, y], where map(x) is empty and map(y) is [r], it passes x and stops at
                // r.
                while (!inner.hasNext()) {
                    if (!outer.hasNext()) return false;
                    inner = apply(map, outer.next()).iterator();
                }
                return true;
            }
            
            @Override
            public R next() {
                // Calling hasNext here lets callers that skip hasNext still advance; at the end it
                // throws NoSuchElementException.
                if (!hasNext()) throw new NoSuchElementException();
                return inner.next();
            }
            
        });
    }
    
    @Override
    public IFlow<T> filter(Func1<? super T, Boolean> test) {
        // Each item becomes a one-item flow or an empty one, and flatMap drops the empty ones.
        return flatMap(v -> test.apply(v) ? of(Collections.singletonList(v)) : Flow.<T>empty());
    }
    
    /**
     * Every Exception, runtime ones included, comes out as UncheckedError, and an UncheckedError
     * is passed on unwrapped.
     */
    protected static <A, R> R apply(Func1<A, R> f, A a) {
        try { return f.apply(a); } catch (Exception e) { throw UncheckedError.wrapError(e); }
    }
    
}

/*
 * A lazy sequence: flatMap and filter only describe the steps, and nothing is read from the
 * source until the flow is iterated.
 */
package com.e1c.base.collection;

import com.e1c.base.funcs.Func1;

public interface IFlow<T> extends Iterable<T> {
    
    <R> IFlow<R> flatMap(Func1<? super T, ? extends IFlow<? extends R>> map);
    
    IFlow<T> filter(Func1<? super T, Boolean> test);
    
}

/*
 * A function of one argument that may throw any Exception.
 */
package com.e1c.base.funcs;

@FunctionalInterface
public interface Func1<A, R> {
    
    R apply(A a) throws Exception;
    
}

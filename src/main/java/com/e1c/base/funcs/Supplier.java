/*
 * A supplier of a value that may throw any Exception.
 */
package com.e1c.base.funcs;

@FunctionalInterface
public interface Supplier<T> {
    
    T get() throws Exception;
    
}

/*
 * An unchecked exception that carries a checked one, so it can pass through code that declares
 * none.
 */
package com.e1c.base.exception;

public class UncheckedError extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
    
    public UncheckedError(Throwable cause) { super(cause); }
    
    /**
     * Gives the error to throw for t: t itself when it is already an UncheckedError, otherwise a
     * new UncheckedError around it.
     */
    public static RuntimeException wrapError(Throwable t) {
        if (t instanceof UncheckedError) return (UncheckedError)t;
        return new UncheckedError(t);
    }
    
}

/*
 * Raised when an object's type is not one that the caller can handle; the message names the
 * class.
 */
package com.e1c.base.exception;

public class UnknownObjectException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
    
    public UnknownObjectException(Class<?> type) {
        super("Unknown object of class: " + type.getName());
    }
    
}

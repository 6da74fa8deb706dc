/*
 * Enumeration helpers.
 */
package com.e1c.core.collection;

import java.util.Collections;
import java.util.Enumeration;

public class En {
    
    /**
     * Gives the JDK's shared empty enumeration; its nextElement throws NoSuchElementException.
     */
    public static <T> Enumeration<T> empty() { return Collections.emptyEnumeration(); }
    
}

/*
 * Closes resources; an object that is not AutoCloseable is left as it is.
 */
package com.e1c.core;

import com.e1c.base.exception.UncheckedError;

public class Close {
    
    public static void closeOne(Object obj) {
        if (!(obj instanceof AutoCloseable)) return;
        try { ((AutoCloseable)obj).close(); }
        catch (Exception e) { throw UncheckedError.wrapError(e); }
    }
    
}

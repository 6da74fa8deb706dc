/*
 * A plain list kept in the order its items are added.
 */
package com.e1c.core.collection;

import java.util.ArrayList;

public class LineList<T> extends ArrayList<T> {
    
    private static final long serialVersionUID = 1L;
    
}

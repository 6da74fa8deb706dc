/*
 * A growing list of int values without boxing.
 */
package com.e1c.core.collection;

import java.util.Arrays;

public class IntList {
    
    protected int[] items;
    protected int   size = 0;
    
    public IntList(int capacity) { items = new int[capacity]; }
    
    public void add(int value) {
        // Growing to size * 2 + 1 still works from capacity 0: 0, 1, 3, 7.
        if (size == items.length) items = Arrays.copyOf(items, size * 2 + 1);
        items[size++] = value;
    }
    
    /**
     * Only the filled part is copied: three adds into capacity 7 give an array of length 3.
     */
    public int[] getCopy() { return Arrays.copyOf(items, size); }
    
}

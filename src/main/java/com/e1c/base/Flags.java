/*
 * A set of bit flags held as one int value.
 */
package com.e1c.base;

public class Flags {
    
    protected final int value;
    
    public Flags(int value) { this.value = value; }
    
    public int getValue() { return value; }
    
}

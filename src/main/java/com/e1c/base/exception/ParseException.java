/*
 * An unchecked parse error with the line, position in line and input fragment where it occurred.
 */
package com.e1c.base.exception;

/**
 * The constructor sets only the message and cause; line, position and fragment are filled
 * afterwards through the setters, and any left unset stay 0 or null.
 */
public class ParseException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
    
    protected int       lineNumber;
    protected int       positionInLine;
    protected String    fragment;
    
    public ParseException(String message, Throwable cause) { super(message, cause); }
    
    /**
     * Each setter returns this, so a caller can build, fill and throw the exception in one
     * expression.
     */
    public ParseException setLineNumber(int line) { lineNumber = line; return this; }
    
    public ParseException setPositionInLine(int pos) { positionInLine = pos; return this; }
    
    public ParseException setFragment(String text) { fragment = text; return this; }
    
    public int getLineNumber() { return lineNumber; }
    
    public int getPositionInLine() { return positionInLine; }
    
    public String getFragment() { return fragment; }
    
}

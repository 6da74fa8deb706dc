/*
 * An object that a visitor produced, with its flags and the span of input it came from.
 */
package com.e1c.antlr.api;

import com.e1c.base.Flags;

import org.antlr.v4.runtime.misc.Interval;

public interface IVisitedObj<TObj, TArg> {
    
    Flags getFlags();
    
    TObj getObj(TArg arg);
    
    TObj getObj();
    
    Interval getInterval();
    
    <TAppendable extends Appendable> TAppendable addText(TAppendable out);
    
    String getText();
    
}

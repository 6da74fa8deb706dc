/*
 * A value that a parser made from a piece of text; ParseTools.toFlatStream passes it through.
 */
package com.e1c.base.text.parsers;

public class ParsedValue {
}

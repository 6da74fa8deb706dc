/*
 * Builds an ANTLR CharStream from a text holder, choosing the conversion by runtime type. Strings
 * go to CharStreamFromString and are indexed by UTF-16 char, as are CharSequences whose
 * subSequence yields a String. char arrays, CharBuffers, CodePointBuffers and other CharSequences
 * become CodePointCharStreams indexed by code point. Existing CharStreams are returned as they
 * are, and Readers go to ANTLR's own factory.
 */
package com.e1c.antlr.streams;

import com.e1c.base.exception.UncheckedError;
import com.e1c.base.exception.UnknownObjectException;
import com.e1c.meta.PassNull;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CodePointBuffer;
import org.antlr.v4.runtime.CodePointCharStream;

public class CharStreams {

    public static CharStream fromString(String text, String sourceName) {
        return new CharStreamFromString(text, sourceName);
    }
    
    @PassNull
    public static CharStream fromObject(Object source) {
        return fromObject(source, "<unknown>");
    }
    
    @PassNull
    public static CharStream fromObject(Object source, String sourceName) {
        // A null source yields null rather than an exception; a null name becomes "Unknown", while
        // the one-argument overload passes "<unknown>".
        if (source == null) return null;
        if (sourceName == null) sourceName = "Unknown";
        try {
            if (source instanceof String)
                return fromString((String)source, sourceName);
            if (source instanceof CharStream) return (CharStream)source;
            if (source instanceof Reader)
                return org.antlr.v4.runtime.CharStreams
                        .fromReader((Reader)source);
            
            if (source instanceof char[]) {
                final char[] s = (char[])source;
                final CodePointBuffer.Builder codePointBufferBuilder =
                        CodePointBuffer.builder(s.length);
                // The array is copied into a fresh buffer and flipped so the builder reads from
                // position 0 through the last copied char.
                final CharBuffer cb = CharBuffer.allocate(s.length);
                cb.put(s);
                cb.flip();
                codePointBufferBuilder.append(cb);
                return CodePointCharStream.fromBuffer(
                        codePointBufferBuilder.build(), sourceName);
            }
            
            if (source instanceof CodePointBuffer)
                return CodePointCharStream.fromBuffer(
                        (CodePointBuffer)source, sourceName);
            
            if (source instanceof CharBuffer) {
                final CharBuffer cb = (CharBuffer)source;
                // The caller's buffer is flipped in place, so it is expected to be in write mode:
                // its current position becomes the limit and reading starts at 0.
                cb.flip();
                final CodePointBuffer.Builder cpBuffBuilder =
                        CodePointBuffer.builder(cb.length());
                cpBuffBuilder.append(cb);
                return CodePointCharStream
                        .fromBuffer(cpBuffBuilder.build(), sourceName);
            }
            
            if (source instanceof CharSequence) {
                CharSequence chSeq = (CharSequence)source;
                // An empty sequence gets ANTLR's own empty stream, created without the given
                // source name.
                if (chSeq.length() == 0)
                    return org.antlr.v4.runtime.CharStreams.fromString("");
                
                // Types such as StringBuilder return a String from subSequence, so their whole
                // content is taken as one String and the CharStreamFromString path is used.
                CharSequence subSeq = chSeq.subSequence(0, 1);
                if (subSeq instanceof String)
                    return fromString((String)
                            chSeq.subSequence(0, chSeq.length()), sourceName);
                
                final CodePointBuffer.Builder cpBuffBuilder =
                        CodePointBuffer.builder(chSeq.length());
                // Any other CharSequence is copied one char at a time into a buffer sized to its
                // length.
                CharBuffer cb = CharBuffer.allocate(chSeq.length());
                for (int i = 0, l = chSeq.length(); i < l; ++i)
                    cb.put(chSeq.charAt(i));
                cb.flip();
                cpBuffBuilder.append(cb);
                
                return CodePointCharStream
                        .fromBuffer(cpBuffBuilder.build(), sourceName);
            }
            
        } catch (IOException ex) { throw UncheckedError.wrapError(ex); }
        // Any type not matched above ends here with UnknownObjectException naming its class.
        throw new UnknownObjectException(source.getClass());
    }
    
}

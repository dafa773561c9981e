/*
 * Declares a Transform that maps one String to another, or throws TransformException.
 */
package app.support;

import dgb.TransformException;

public interface TextTransform extends Transform {
    String transform (String text) throws TransformException;
}

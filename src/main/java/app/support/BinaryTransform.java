/*
 * Declares a Transform that maps a byte array to another, or throws.
 */
package app.support;

import dgb.TransformException;

public interface BinaryTransform extends Transform {
    byte[] transform (byte[] data) throws TransformException;
}

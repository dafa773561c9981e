/*
 * Marks a transform of data: BinaryTransform and TextTransform, implemented by the library's callers.
 */
package app.support;

public interface Transform {
}

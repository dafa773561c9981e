/*
 * Thrown by a Transform that cannot map its input.
 */
package dgb;

public class TransformException extends Exception {
    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}

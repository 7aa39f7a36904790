/*
 * A checked exception that carries the message given at construction.
 */
package unnamed;

public final class MessageException extends Exception {
    private String message = "";

    public MessageException(String message_) {
        super(message_);
        message = message_;
    }

}

package zaltano.photomanager.securegallery;

/**
 * The feedback server's answer: whether the feedback was taken, and a message for the user.
 */
public class ApiResponse {
    /**
     * There are no setters; the response converter fills these fields.
     */
    private boolean status;
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

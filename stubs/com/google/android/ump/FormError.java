// Stand-in for Google's User Messaging Platform (UMP consent SDK): not served here and no consent server
// can be reached; the error a failed update reports.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
}

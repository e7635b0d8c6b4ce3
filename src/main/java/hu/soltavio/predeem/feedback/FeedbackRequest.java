/*
 * Carries a single feedback message, which is set only in the constructor.
 */
package hu.soltavio.predeem.feedback;

public class FeedbackRequest {

    private String message;

    public FeedbackRequest(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

package hu.soltavio.predeem.retrofit.response;

/**
 * The server's plain answer: whether the call succeeded, with an optional message.
 */
public class BaseResponse {

    private boolean success;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

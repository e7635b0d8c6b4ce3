package hu.soltavio.predeem.retrofit.callback;

/**
 * The three outcomes of a call: a successful reply's body, a failed call (no reply), or the
 * server's error reply with its message.
 */
public interface ResponseListener<T> {
    void onSuccess(T body);

    void onFailure(Throwable t);

    void onServerError(String message);
}

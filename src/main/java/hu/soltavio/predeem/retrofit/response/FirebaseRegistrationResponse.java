/*
 * Holds one flag: whether the server reports the registration saved.
 */
package hu.soltavio.predeem.retrofit.response;

public class FirebaseRegistrationResponse {

    private boolean saved;

    public boolean isSaved() {
        return saved;
    }
}

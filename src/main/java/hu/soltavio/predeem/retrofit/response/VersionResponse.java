/*
 * One flag from the server: whether an update is required.
 */
package hu.soltavio.predeem.retrofit.response;

public class VersionResponse {

    private boolean updateRequired;

    public boolean isUpdateRequired() {
        return updateRequired;
    }
}

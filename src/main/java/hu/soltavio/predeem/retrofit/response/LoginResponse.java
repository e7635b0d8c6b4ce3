/*
 * Log-in reply: an access token plus whether the account is activated.
 */
package hu.soltavio.predeem.retrofit.response;

public class LoginResponse {

    private String accessToken;

    private boolean isActivated;

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isIsActivated() {
        return isActivated;
    }
}

/*
 * Hands the entered email, nickname and date from the login form to whatever handles the login.
 */
package hu.soltavio.predeem.login.callback;

import java.util.Date;

public interface LoginCallback {
    void onLoginClick(String email, String nickname, Date date);
}

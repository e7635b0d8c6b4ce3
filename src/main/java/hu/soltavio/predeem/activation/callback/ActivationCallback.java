/*
 * Receives the activation screen's two user actions: submitting a code, or reporting that none
 * arrived.
 */
package hu.soltavio.predeem.activation.callback;

public interface ActivationCallback {

    public void onActivateClick(String activationCode);

    public void onActivationCodeNotReceivedClicked();
}

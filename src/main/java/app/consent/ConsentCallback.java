/*
 * Receives the result of ConsentManager's agreement dialog: accepted or declined.
 */
package app.consent;

public interface ConsentCallback {
    void onAccepted();

    void onDeclined();
}

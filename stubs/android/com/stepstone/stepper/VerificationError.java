package com.stepstone.stepper;

/**
 * Stand-in for the stepper library's VerificationError (the library is not served by the
 * registries): why a step may not be left.
 */
public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

package com.stepstone.stepper;

/**
 * Stand-in for the stepper library's Step (the library is not served by the registries): one step
 * of a multi-step flow, which its host verifies before moving on.
 */
public interface Step {
    /**
     * Null when the step may be left, else why it may not.
     */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}

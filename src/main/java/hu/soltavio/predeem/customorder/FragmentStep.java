/*
 * Adds a title and a maximum selection count to a stepper Step.
 */
package hu.soltavio.predeem.customorder;

import com.stepstone.stepper.Step;

public interface FragmentStep extends Step {
    String getTitle();
    int getMaxSelected();
}

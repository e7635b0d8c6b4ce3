package hu.soltavio.predeem.model;

/**
 * A place's extra fee: the same name, bounds and percent as the assisted pickup fee.
 */
public class ExtraFee extends AssistedPickupFee {
}

/*
 * Five order states; their ordinal values follow this declaration order.
 */
package hu.soltavio.predeem.model;

public enum OrderStatus {
    PENDING,
    ACCEPTED,
    DELIVERED,
    REMOVED,
    DECLINED
}

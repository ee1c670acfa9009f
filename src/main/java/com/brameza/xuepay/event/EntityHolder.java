package com.brameza.xuepay.event;

/**
 * Carries one changed entity on the EventBus.
 */
public class EntityHolder<T> {
    /**
     * Holds the reference as given, so later changes to the entity itself show through.
     */
    public final T entity;

    public EntityHolder(T entity) {
        this.entity = entity;
    }
}

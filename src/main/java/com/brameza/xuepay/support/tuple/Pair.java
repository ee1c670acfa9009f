/*
 * Holds two values of possibly different types in final public fields that only the constructor
 * sets.
 */
package com.brameza.xuepay.support.tuple;

public class Pair<T1, T2> {
    public final T1 first;
    public final T2 second;

    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }
}

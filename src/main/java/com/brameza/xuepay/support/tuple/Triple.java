/*
 * Holds three values in final public fields set by the constructor. It defines no equals or
 * hashCode, so two instances compare by reference.
 */
package com.brameza.xuepay.support.tuple;

public class Triple<T1, T2, T3> {
    public final T1 first;
    public final T2 second;
    public final T3 third;

    public Triple(T1 first, T2 second, T3 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

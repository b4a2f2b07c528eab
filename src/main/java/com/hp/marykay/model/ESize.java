/*
 * A mutable width and height pair of floats, set together by the constructor.
 */
package com.hp.marykay.model;

/**
 * A size in pixels.
 */
public class ESize {
    public float width;
    public float height;

    public ESize(float width, float height) {
        this.width = width;
        this.height = height;
    }

}

/*
 * Pairs a display name with an optional payload; the one-argument constructor leaves data null.
 */
package com.lorlelin.metaltrading.entity;

public class ChoiceData {
    public String name;
    public Object data;

    public ChoiceData(String name) {
        this.name = name;
    }

    public ChoiceData(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}

/*
 * Read-only pair of an id and a text label, both Strings exposed only through getters.
 */
package com.dratavex.chargingpile.app.home.entity;

public class HomeEntity {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}

/*
 * Holds a player's name, fixed when the player is created.
 */
package com.renmeria.wordcombat.models;

public class Player {

    private String name;

    public Player(String name) {
        this.name = name;
    }
}

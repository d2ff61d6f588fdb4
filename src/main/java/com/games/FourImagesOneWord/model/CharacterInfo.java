/*
 * Serializable record of one character tile: its id, text, whether it is hidden, its order,
 * whether it is fixed and whether it is correct. Plain getters and setters with no checks.
 */
package com.games.FourImagesOneWord.model;

import java.io.Serializable;

public class CharacterInfo implements Serializable {
    private int Id;
    private String Character;
    private Boolean IsHidden;
    private int Order;
    private boolean IsFixed;
    private boolean IsCorrect;

    /**
     * Order and IsFixed are not set here, so they start at 0 and false until their setters run.
     * isCorrect is unboxed into a primitive field, so passing null throws NullPointerException,
     * while a null isHidden is kept as null.
     */
    public CharacterInfo(int id, String character, Boolean isHidden, Boolean isCorrect) {
        this.Id = id;
        this.Character = character;
        this.IsHidden = isHidden;
        this.IsCorrect = isCorrect;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCharacter() {
        return Character;
    }

    public void setCharacter(String character) {
        Character = character;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it in a condition gets
     * NullPointerException when it was never set or was set to null.
     */
    public Boolean isHidden() {
        return IsHidden;
    }

    public void setIsHidden(Boolean IsHidden) {
        this.IsHidden = IsHidden;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public boolean isFixed() {
        return IsFixed;
    }

    public void setIsFixed(boolean isFixed) {
        IsFixed = isFixed;
    }

    public boolean isCorrect() {
        return IsCorrect;
    }

    public void setIsCorrect(boolean correct) {
        IsCorrect = correct;
    }
}

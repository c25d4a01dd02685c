/*
 * A plain holder for one item's type id, label, description, notes, rarity, bonus, quantity and
 * cost, set through setters and read through getters. Rarity starts at 3 and every other field
 * starts at Java's default of 0 or null. Player's task-list push reads rarity when it counts
 * rarity-2 items for task type 11.
 */
package com.elvano.battle;

public class Item {
    private int typeId;

    private String label;

    private String description;

    private String notes;

    private int rarity;

    /**
     * With rarity defaulting to 3, an item is counted by that rarity-2 tally only after
     * setRarity(2) is called.
     */
    public Item() {
        this.setRarity(3);
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRarity(int rarity) {
        this.rarity = rarity;
    }

    private int bonus;

    private int quantity;

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getBonus() {
        return this.bonus;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getRarity() {
        return this.rarity;
    }

    private int cost;

    public int getCost() {
        return this.cost;
    }
}

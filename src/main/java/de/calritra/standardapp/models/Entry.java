/*
 * Stores one entry record, made of a number string, an integer amount and creation and update date
 * strings, through the SugarRecord base class. Its accessors only read and write the fields, while
 * saving, finding, counting and deleting come from the base class.
 */
package de.calritra.standardapp.models;

public class Entry extends com.orm.SugarRecord {
    private String number;
    private int amount;
    private String dateCreated;
    private String dateUpdated;

    public Entry() {
    }

    /**
     * Both dates start as the same string, so a new entry looks unchanged until setDateUpdated
     * gets a later value.
     */
    public Entry(String number, int amount, String date) {
        this.number = number;
        this.amount = amount;
        this.dateCreated = date;
        this.dateUpdated = date;
    }

    public int getAmount() {
        return amount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getNumber() {
        return number;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

/*
 * One article row for the SugarRecord store: the two-argument constructor sets number and title,
 * the empty one leaves both null, and only the title has a setter.
 */
package de.calritra.standardapp.models;

/**
 * Stored article master record: article number and title.
 */
public class Product extends com.orm.SugarRecord {
    private String number;
    private String title;

    public Product() {
    }

    public Product(String number, String title) {
        this.number = number;
        this.title = title;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

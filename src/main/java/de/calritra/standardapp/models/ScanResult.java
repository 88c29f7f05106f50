/*
 * Carries the data string and type string of one scan in public fields.
 */
package de.calritra.standardapp.models;

public class ScanResult {
    public String data;
    public String type;

    public ScanResult(String data, String type) {
        this.data = data;
        this.type = type;
    }
}

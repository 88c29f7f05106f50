package de.calritra.update;

import java.io.Serializable;

/**
 * Ergebnis der Update-Suche: Dateiname auf dem Server und die Version darin.
 */
public class UpdateFile implements Serializable {
    private String name;
    private int version;

    public UpdateFile(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}

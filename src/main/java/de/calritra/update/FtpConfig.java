/*
 * Plain mutable holder for FTP connection settings. AppUtils fills it from defaults or from
 * preferences, and UpdateManager reads it to connect and choose the remote folder.
 */
package de.calritra.update;

/**
 * Einstellungen des FTP Servers, von dem ein Update durchgeführt werden kann.
 */
public class FtpConfig {
    String host = null;
    /**
     * Zero until set; both AppUtils factories set it, to 21 unless configured otherwise.
     */
    int port = 0;
    String user = null;
    String password = null;
    String subfolder = null;

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }


    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }


    public void setSubfolder(String subfolder) {
        this.subfolder = subfolder;
    }

    public String getSubfolder() {
        return subfolder;
    }
}

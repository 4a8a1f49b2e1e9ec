package models;

/**
 * A favorited language. flagID is the language's index in Languages.Languages.
 */
public class Favorited {

    private int keyID;
    private int flagID;

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public int getFlagID() {
        return flagID;
    }

    public void setFlagID(int flagID) {
        this.flagID = flagID;
    }
}

/*
 * Carries one history row between HistoryDatabaseHandler and its callers; getHistory fills every
 * field, while addToHistory reads only the two texts and flagID.
 */
package models;

/**
 * A saved translation. flagID is the language's index in Languages.Languages.
 */
public class History {

    /**
     * Stays 0 until the row is read back from the table; it is what deleteSingleItem takes.
     */
    private int keyID;
    private String textFromTranslate;
    /**
     * Holds the translated output, as the tests read "[es] good morning" back from it.
     */
    private String textToTranslate;
    private int flagID;
    /**
     * Set only when a row is read back; addToHistory stamps the time itself.
     */
    private String dateAdded;

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public String getTextFromTranslate() {
        return textFromTranslate;
    }

    public void setTextFromTranslate(String textFromTranslate) {
        this.textFromTranslate = textFromTranslate;
    }

    public String getTextToTranslate() {
        return textToTranslate;
    }

    public void setTextToTranslate(String textToTranslate) {
        this.textToTranslate = textToTranslate;
    }

    public int getFlagID() {
        return flagID;
    }

    public void setFlagID(int flagID) {
        this.flagID = flagID;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }
}

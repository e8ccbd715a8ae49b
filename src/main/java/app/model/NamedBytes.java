/*
 * Pairs a name with a byte array held as public fields.
 */
package app.model;

public class NamedBytes {
    public String name;
    public byte[] data;
    public NamedBytes() {
    }

    public NamedBytes(String name, byte[] imageArray) {
        this.name = name;
        this.data = imageArray;
    }
}

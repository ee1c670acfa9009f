/*
 * Byte-array storage contract, with each entry addressed by a store name and a key.
 */
package brameza.commerce.domian;

public interface KeyValueStore {
    void save(String name, String key, byte[] data);

    boolean contains(String name, String key);

    byte[] load(String name, String key);

    void remove(String name, String key);
}

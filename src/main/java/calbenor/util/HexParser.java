package calbenor.util;

/**
 * Numbers the card gives as hex text.
 */
public class HexParser {

    public static int parseHex(String hex) {
        // Parsed as a long so eight digits fit, then cut to an int: FFFFFFFF gives -1.
        return (int) Long.parseLong(hex, 16);
    }
}

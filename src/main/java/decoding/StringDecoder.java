/*
 * decode ignores its argument and returns the same empty result for every array.
 */
package decoding;

/**
 * The app's hidden strings stay hidden: this build has no decoder, so each of them decodes to an empty string.
 */
public final class StringDecoder {

    public static String decode(byte[] encoded) {
        return "";
    }
}

package common.util.text.builder;

public class StringBuilderFactory {
    /** A StringBuilder that starts with the given text. */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}

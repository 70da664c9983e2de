// Stand-in for ZenleNix's Reader: one script line as words; a quoted text is one word and never
// matches a bare word.
package dev.zenlenix.api;

import dev.zenlenix.lang.Node;
import dev.zenlenix.lang.Values;
import dev.zenlenix.runtime.LocationValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Reader {
    private final List<String> words = new ArrayList<>();
    private int at;

    public Reader(String line) {
        Matcher word = Pattern.compile("\"[^\"]*\"|\\S+").matcher(line);
        while (word.find()) words.add(word.group());
    }

    public boolean peekWord(String word) {
        return peekWordAt(0, word);
    }

    public boolean peekWordAt(int ahead, String word) {
        return at + ahead < words.size() && words.get(at + ahead).equals(word);
    }

    public boolean matchWord(String word) {
        if (!peekWord(word)) return false;
        at++;
        return true;
    }

    public void expectWord(String word) {
        if (!matchWord(word)) throw new IllegalArgumentException("expected '" + word + "' at word " + (at + 1));
    }

    /** The word after the last bare one given, or null. */
    public String wordAfterLast(String word) {
        int last = words.lastIndexOf(word);
        return last < at || last + 1 >= words.size() ? null : words.get(last + 1);
    }

    /** A quoted text, a number, or a place written X Y Z in "world". */
    public Node.Expression value() {
        Object value = constant();
        if (value instanceof Double && peekWordAt(2, "in")) {
            double y = Values.toNumber(constant()), z = Values.toNumber(constant());
            expectWord("in");
            value = new LocationValue(Values.text(constant()), (Double) value, y, z);
        }
        final Object result = value;
        return ctx -> result;
    }

    /** The word player is the script's own player, and evaluates to null; anything else is a value. */
    public Node.Expression audience() {
        return matchWord("player") ? ctx -> null : value();
    }

    private Object constant() {
        if (at >= words.size()) throw new IllegalArgumentException("a value is missing at the end");
        String word = words.get(at++);
        if (word.startsWith("\"")) return word.substring(1, word.length() - 1);
        try {
            return Double.valueOf(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + word + "' is not a value");
        }
    }
}

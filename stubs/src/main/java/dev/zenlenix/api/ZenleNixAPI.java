// Stand-in for ZenleNix's add-on API, with the host's side: run one script line.
package dev.zenlenix.api;

import dev.zenlenix.lang.Node;
import dev.zenlenix.lang.Values;
import dev.zenlenix.runtime.ExecutionContext;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class ZenleNixAPI {
    public interface ExpressionRule {
        boolean matches(Reader line);

        Node.Expression parse(Reader line);
    }

    public interface StatementRule {
        boolean matches(Reader line);

        Node.Statement parse(Reader line);
    }

    /** Each event, rule and its add-on's id. */
    private static final Map<String, String> events = new HashMap<>();
    private static final Map<ExpressionRule, String> expressions = new LinkedHashMap<>();
    private static final Map<StatementRule, String> statements = new LinkedHashMap<>();

    public static void registerEvent(String addon, String[] names) {
        for (String name : names) events.put(name, addon);
    }

    public static void registerExpression(String addon, ExpressionRule rule) {
        expressions.put(rule, addon);
    }

    public static void registerStatement(String addon, StatementRule rule) {
        statements.put(rule, addon);
    }

    public static void unregister(String addon) {
        events.values().removeIf(addon::equals);
        expressions.values().removeIf(addon::equals);
        statements.values().removeIf(addon::equals);
    }

    /** Runs the hooks of a registered event; here one printed line stands for them. */
    public static void fire(String event, String key, Map<String, Object> locals, UUID player) {
        if (events.containsKey(event)) {
            System.out.println("ZenleNix: on " + event + " \"" + key + "\" " + new TreeMap<>(locals) + " for " + player);
        }
    }

    /**
     * Host side: the first statement rule that matches runs the line, giving null; else the first
     * expression rule that matches evaluates it, giving its value as text.
     */
    public static String run(ExecutionContext ctx, String line) {
        for (StatementRule rule : statements.keySet()) {
            if (rule.matches(new Reader(line))) {
                rule.parse(new Reader(line)).run(ctx);
                return null;
            }
        }
        for (ExpressionRule rule : expressions.keySet()) {
            if (rule.matches(new Reader(line))) return Values.text(rule.parse(new Reader(line)).eval(ctx));
        }
        throw new IllegalArgumentException("'" + line + "' is not understood");
    }
}

package dev.zenlenix.models;

import dev.zenlenix.api.ZenleNixAPI;
import dev.zenlenix.api.Reader;
import dev.zenlenix.lang.Node;
import dev.zenlenix.lang.Values;
import dev.zenlenix.runtime.ExecutionContext;

/**
 * The ZenleNix surface this addon adds: the model events, expressions and statements.
 *
 * <p>It holds no state and knows nothing of any provider - everything goes through
 * {@link Models}. The addon id {@value #ADDON} is shared by events and syntax, and
 * {@link ZenleNixAPI#unregister(String)} takes it alone.
 */
final class ModelSyntax {

    /** The addon's id, shared by every surface this class registers. */
    static final String ADDON = "HyperModels";

    /**
     * What the providers offer the scripts. Provider-neutral: the plugin owns which model wins.
     */
    interface Models {

        /** {@code all}, {@code exists}, {@code held} with {@code a} an audience, {@code amount} with {@code a} an id and {@code b} an audience, or {@code block} with {@code a} a place. */
        Object ask(ExecutionContext ctx, String what, Object a, Object b);

        /**
         * amount is at least 1. The statement drops smaller counts before calling.
         */
        void give(ExecutionContext ctx, Object who, String id, int amount);

        void take(ExecutionContext ctx, Object who, String id, int amount);

        void drop(ExecutionContext ctx, String id, Object where);

        /** {@code kind} is {@code block} or {@code furniture}, whichever the script named. */
        void place(ExecutionContext ctx, String kind, String id, Object where);

        void remove(ExecutionContext ctx, Object where);

        /** Removes furniture at the place; does nothing unless overridden. */
        default void removeFurniture(ExecutionContext ctx, Object where) {
        }
    }

    /**
     * Static only; never instantiated.
     */
    private ModelSyntax() {
    }

    /** {@code give model id to ...} and {@code give 4 of model id to ...}, and their take kin. */
    private static boolean counted(Reader line, String verb) {
        // Accepts "give model x", "give 4 of model x", and counts of more than one word through
        // the last "of" before "model".
        return line.peekWord(verb) && (line.peekWordAt(1, "model")
            || "model".equals(line.wordAfterLast("of")) || line.peekWordAt(2, "of") && line.peekWordAt(3, "model"));
    }

    static void register(final Models models) {
        // These names must match the event strings passed to HyperModelsPlugin.happened, or the
        // hooks never fire.
        ZenleNixAPI.registerEvent(ADDON, new String[] {
            "model block break", "model block place", "model block click", "model furniture click",
            "model item click", "model furniture place", "model furniture break",
        });

        ZenleNixAPI.registerExpression(ADDON, new ZenleNixAPI.ExpressionRule() {
            public boolean matches(Reader line) {
                // Every form accepted here must be handled in parse below. Parse tests all, held
                // and amount first, and treats anything else as starting with "model".
                return line.peekWord("model") && (line.peekWordAt(1, "exists")
                        || line.peekWordAt(1, "block") && line.peekWordAt(2, "at"))
                    || line.peekWord("all") && line.peekWordAt(1, "models")
                    || line.peekWord("held") && line.peekWordAt(1, "model") && line.peekWordAt(2, "of")
                    || line.peekWord("amount") && line.peekWordAt(1, "of") && line.peekWordAt(2, "model");
            }

            public Node.Expression parse(Reader line) {
                if (line.matchWord("all")) {
                    line.expectWord("models");
                    return ctx -> models.ask(ctx, "all", null, null);
                }
                if (line.matchWord("held")) {
                    line.expectWord("model");
                    line.expectWord("of");
                    final Node.Expression who = line.audience();
                    return ctx -> models.ask(ctx, "held", who.eval(ctx), null);
                }
                if (line.matchWord("amount")) {
                    line.expectWord("of");
                    line.expectWord("model");
                    // The id expression must stop before "of", which then introduces the audience.
                    final Node.Expression id = line.value();
                    line.expectWord("of");
                    final Node.Expression who = line.audience();
                    return ctx -> models.ask(ctx, "amount", Values.text(id.eval(ctx)), who.eval(ctx));
                }
                line.expectWord("model");
                if (line.matchWord("exists")) {
                    final Node.Expression id = line.value();
                    return ctx -> models.ask(ctx, "exists", Values.text(id.eval(ctx)), null);
                }
                line.expectWord("block");
                line.expectWord("at");
                final Node.Expression at = line.value();
                return ctx -> models.ask(ctx, "block", at.eval(ctx), null);
            }
        });

        ZenleNixAPI.registerStatement(ADDON, new ZenleNixAPI.StatementRule() {
            public boolean matches(Reader line) {
                return counted(line, "give") || counted(line, "take")
                    || line.peekWord("drop") && line.peekWordAt(1, "model")
                    || line.peekWord("place") && line.peekWordAt(1, "model")
                        && (line.peekWordAt(2, "block") || line.peekWordAt(2, "furniture"))
                    || line.peekWord("remove") && line.peekWordAt(1, "model")
                        && (line.peekWordAt(2, "block") || line.peekWordAt(2, "furniture"));
            }

            public Node.Statement parse(Reader line) {
                if (line.peekWord("give") || line.peekWord("take")) {
                    final boolean give = line.matchWord("give");
                    if (!give) {
                        line.expectWord("take");
                    }
                    Node.Expression amount = null;
                    // Without a count the statement moves one item.
                    if (!line.peekWord("model")) {
                        amount = line.value();
                        line.expectWord("of");
                    }
                    line.expectWord("model");
                    final Node.Expression id = line.value();
                    line.expectWord(give ? "to" : "from");
                    final Node.Expression who = line.audience();
                    final Node.Expression many = amount;
                    // A count below 1 does nothing.
                    return ctx -> {
                        // Floor, then cast: 2.9 gives 2 and -0.5 gives -1, which does nothing. NaN
                        // casts to 0 and is also skipped; huge values saturate at
                        // Integer.MAX_VALUE.
                        int count = many == null ? 1 : (int) Math.floor(Values.toNumber(many.eval(ctx)));
                        if (count < 1) {
                            return;
                        }
                        if (give) {
                            models.give(ctx, who.eval(ctx), Values.text(id.eval(ctx)), count);
                        } else {
                            models.take(ctx, who.eval(ctx), Values.text(id.eval(ctx)), count);
                        }
                    };
                }
                if (line.matchWord("drop")) {
                    line.expectWord("model");
                    final Node.Expression id = line.value();
                    line.expectWord("at");
                    final Node.Expression where = line.value();
                    return ctx -> models.drop(ctx, Values.text(id.eval(ctx)), where.eval(ctx));
                }
                if (line.matchWord("remove")) {
                    line.expectWord("model");
                    final boolean furniture = line.matchWord("furniture");
                    if (!furniture) {
                        line.expectWord("block");
                    }
                    line.expectWord("at");
                    final Node.Expression where = line.value();
                    // The word after 'model' says whether furniture or a block is removed.
                    return furniture
                        ? ctx -> models.removeFurniture(ctx, where.eval(ctx))
                        : ctx -> models.remove(ctx, where.eval(ctx));
                }
                // Only place remains, as matches admits no other verb.
                line.expectWord("place");
                line.expectWord("model");
                // Matches already required "block" or "furniture" here, so anything not "block"
                // must be "furniture".
                final String kind = line.matchWord("block") ? "block" : "furniture";
                if (kind.equals("furniture")) {
                    line.expectWord("furniture");
                }
                final Node.Expression id = line.value();
                line.expectWord("at");
                final Node.Expression where = line.value();
                // kind is passed as the literal "block" or "furniture" that
                // HyperModelsPlugin.place tests.
                return ctx -> models.place(ctx, kind, Values.text(id.eval(ctx)), where.eval(ctx));
            }
        });
    }
}

// Stand-in for ZenleNix's ExecutionContext: which script, which line, whose.
package dev.zenlenix.runtime;

public final class ExecutionContext {
    public final String script;
    public final int line;
    public final Object player;

    public ExecutionContext(String script, int line, Object player) {
        this.script = script;
        this.line = line;
        this.player = player;
    }
}

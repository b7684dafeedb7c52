// Stand-in for Kawa's gnu.mapping.CallContext: where a frame's matchN leaves the call for its applyN.
package gnu.mapping;

import gnu.expr.ModuleMethod;

/**
 * No per-thread getInstance, unlike Kawa.
 */
public class CallContext {
    public ModuleMethod proc;
    /** The number of arguments stored: 0, 1, 2 or 4. */
    public int pc;
    public Object value1, value2, value3, value4;
}

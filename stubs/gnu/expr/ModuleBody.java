// Stand-in for Kawa's gnu.expr.ModuleBody: the frame of a module; its defaults refuse what a frame does not own.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody {
    /** What matchN returns for a selector the frame does not take with that many arguments. */
    public static final int NO_MATCH = -1;

    /**
     * Throws at once here, whereas Kawa's ModuleBody passes fixed-arity calls on to applyN.
     */
    public Object apply0(ModuleMethod method) throws Throwable {
        throw wrongArguments(method);
    }

    public Object apply1(ModuleMethod method, Object value1) throws Throwable {
        throw wrongArguments(method);
    }

    public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
        throw wrongArguments(method);
    }

    public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable {
        throw wrongArguments(method);
    }

    static IllegalArgumentException wrongArguments(ModuleMethod method) {
        return new IllegalArgumentException("wrong number of arguments to " + method);
    }

    /**
     * Kawa's default can match a method that takes no arguments; this one never does.
     */
    public int match0(ModuleMethod proc, CallContext context) {
        return NO_MATCH;
    }

    public int match1(ModuleMethod proc, Object value1, CallContext context) {
        return NO_MATCH;
    }

    public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
        return NO_MATCH;
    }

    public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
        return NO_MATCH;
    }
}

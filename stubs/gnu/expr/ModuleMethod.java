// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure of a module, run by selector through its frame.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod {
    /** matchN's code for a wrongly typed argument is this plus the argument's position. */
    static final int NO_MATCH_BAD_TYPE = -786432;
    public final ModuleBody module;
    public final int selector;
    private final String name;

    public ModuleMethod(ModuleBody module, int selector, String name) {
        this.module = module;
        this.selector = selector;
        this.name = name;
    }

    /** Matches the arguments through the frame, then applies the call that the match set up. */
    public Object apply(Object... args) throws Throwable {
        // A fresh context per call, whereas Kawa reuses the thread's CallContext.getInstance().
        CallContext context = new CallContext();
        int code;
        switch (args.length) {
            case 0: code = module.match0(this, context); break;
            case 1: code = module.match1(this, args[0], context); break;
            case 2: code = module.match2(this, args[0], args[1], context); break;
            case 4: code = module.match4(this, args[0], args[1], args[2], args[3], context); break;
            // Three or over four arguments never match here; Kawa's ModuleBody also has match3 and
            // matchN.
            default: code = ModuleBody.NO_MATCH;
        }
        int position = code - NO_MATCH_BAD_TYPE;
        if (position >= 1 && position <= 4) throw new WrongType(null, name, position, args[position - 1]);
        if (code != 0) throw ModuleBody.wrongArguments(this);
        switch (context.pc) {
            case 0: return module.apply0(context.proc);
            case 1: return module.apply1(context.proc, context.value1);
            case 2: return module.apply2(context.proc, context.value1, context.value2);
            default: return module.apply4(context.proc, context.value1, context.value2, context.value3, context.value4);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Routes calls to a Kawa module's procedures to Java methods of Connection, picking the target by
 * the ModuleMethod's selector number and by how many arguments the call passes. Each matchN method
 * checks a call's arguments, stores them with the procedure in the CallContext and returns 0. The
 * applyN method with the same N then casts the arguments and runs the target. Selectors a method
 * does not list fall through to the ModuleBody version, instance methods run on the Connection
 * held in $main, and targets that return nothing give back Values.empty.
 */
package valvadex.ai_spiros994.Who_knocks_my_door;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * The "frame" for this class dispatches the module's procedures, by selector,
 * to the methods of {@link Connection}.
 */
public class Connection$frame extends ModuleBody {
    /**
     * The Connection whose instance methods the selectors call, such as the click and Bluetooth
     * handlers, $define, onCreate and dispatchEvent. It must be assigned before any of those
     * selectors is applied, since each one dereferences it; the selectors that call static lambdas
     * do not use it.
     */
    Connection $main;
    /**
     * Runs the zero-argument procedures, selectors 18 to 56. Each selector except 19 returns
     * whatever its target returns. For example, a procedure with selector 27 calls
     * ButtonScan$Click on $main and hands that result straight back to the caller.
     */
    public Object apply0(ModuleMethod method) throws Throwable {
        switch (method.selector) {
            case 18: return Connection.lambda2();
            case 19:
                $main.$define();
                // $define returns nothing, so the procedure yields Values.empty as its result.
                return Values.empty;
            case 20: return Connection.lambda3();
            case 21: return Connection.lambda4();
            case 22: return Connection.lambda5();
            case 23: return Connection.lambda6();
            case 24: return Connection.lambda7();
            case 25: return Connection.lambda8();
            case 26: return Connection.lambda9();
            case 27: return $main.ButtonScan$Click();
            case 28: return Connection.lambda10();
            case 29: return Connection.lambda11();
            case 30: return Connection.lambda12();
            case 31: return Connection.lambda13();
            case 32: return $main.ButtonStopScan$Click();
            case 33: return Connection.lambda14();
            case 34: return Connection.lambda15();
            case 35: return Connection.lambda16();
            case 36: return Connection.lambda17();
            case 37: return $main.ButtonConnect$Click();
            case 38: return Connection.lambda18();
            case 39: return Connection.lambda19();
            case 40: return Connection.lambda20();
            case 41: return Connection.lambda21();
            case 42: return $main.ButtonDisconnect$Click();
            case 43: return Connection.lambda22();
            case 44: return Connection.lambda23();
            case 45: return Connection.lambda24();
            case 46: return Connection.lambda25();
            case 47: return Connection.lambda26();
            case 48: return Connection.lambda27();
            case 49: return Connection.lambda28();
            case 50: return Connection.lambda29();
            case 51: return $main.Homepage$Click();
            case 52: return Connection.lambda30();
            case 53: return Connection.lambda31();
            case 54: return $main.BluetoothLE1$Connected();
            case 55: return $main.BluetoothLE1$DeviceFound();
            case 56: return $main.BluetoothLE1$Disconnected();
        }
        // Any other selector, including those handled only by apply1, apply2 or apply4, goes to
        // ModuleBody's own apply0.
        return super.apply0(method);
    }
    /**
     * Accepts every selector from 18 to 56 as a call with no arguments. It stores the procedure,
     * sets pc to 0 to match the number of stored values, and returns 0 to report a match. The
     * selectors listed here and in apply0 must stay the same set; otherwise a call could match
     * here yet fall through in apply0, or the reverse.
     */
    public int match0(ModuleMethod proc, CallContext context) {
        switch (proc.selector) {
            case 18:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 19:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 20:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 21:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 22:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 23:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 24:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 25:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 26:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 27:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 28:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 29:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 30:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 31:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 32:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 33:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 34:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 35:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 36:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 37:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 38:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 39:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 40:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 41:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 42:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 43:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 44:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 45:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 46:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 47:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 48:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 49:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 50:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 51:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 52:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 53:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 54:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 55:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 56:
                context.proc = proc;
                context.pc = 0;
                return 0;
        }
        // Selectors not listed above are passed unchanged to ModuleBody's match0.
        return super.match0(proc, context);
    }
    /**
     * Runs one-argument procedures. Where a target needs a Bundle or Symbol, the argument is cast
     * first, and a ClassCastException is rethrown as a WrongType naming the Scheme procedure and
     * argument position 1. A null argument passes a Java cast, so it reaches the target as null.
     * Targets with an Object parameter take the value as it is.
     */
    public Object apply1(ModuleMethod method, Object value1) throws Throwable {
        switch (method.selector) {
            case 1: return $main.getSimpleName(value1);
            case 2: {
                Bundle bundle;
                try {
                    bundle = (Bundle) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, value1);
                }
                $main.onCreate(bundle);
                // onCreate returns nothing, so Values.empty becomes the procedure's result.
                return Values.empty;
            }
            case 3:
                $main.androidLogForm(value1);
                return Values.empty;
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                }
                // Selector 5 is also handled in apply2, so this procedure can be called with one
                // or two arguments. Each arity reaches the lookupInFormEnvironment overload with
                // that many parameters.
                return $main.lookupInFormEnvironment(symbol);
            }
            case 7: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, value1);
                }
                // The primitive result is boxed as one of the shared Boolean constants. Scheme
                // code that tests against Boolean.FALSE by reference, as apply4 does for selector
                // 16, therefore sees the expected object.
                return $main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 12:
                $main.addToFormDoAfterCreation(value1);
                return Values.empty;
            case 13:
                $main.sendError(value1);
                return Values.empty;
            case 14:
                $main.processException(value1);
                return Values.empty;
        }
        // Selectors with no one-argument form here are handed to ModuleBody's apply1.
        return super.apply1(method, value1);
    }
    /**
     * Prepares one-argument calls by storing the value, the procedure and pc 1 in the context,
     * then returning 0. For some selectors it first tests the argument's class. If that test
     * fails, it returns a negative code before anything is written, so the context keeps no part
     * of a rejected call.
     */
    public int match1(ModuleMethod proc, Object value1, CallContext context) {
        switch (proc.selector) {
            case 1:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 2:
                if (value1 instanceof Connection) {
                    context.value1 = value1;
                    context.proc = proc;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
            case 3:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 5:
                if (value1 instanceof Symbol) {
                    context.value1 = value1;
                    context.proc = proc;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
            case 7:
                if (value1 instanceof Symbol) {
                    context.value1 = value1;
                    context.proc = proc;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
            case 12:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 13:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 14:
                if (value1 instanceof Connection) {
                    context.value1 = value1;
                    context.proc = proc;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
        }
        // Selectors not listed are passed to ModuleBody's match1 unchanged.
        return super.match1(proc, value1, context);
    }
    /**
     * Runs two-argument procedures. For selectors 4, 5 and 8 only the first argument is cast, to
     * Symbol, and the second always goes through as an Object. Selectors 5 and 17 return their
     * target's result, while 4, 8, 9 and 11 return Values.empty after the call.
     */
    public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
        switch (method.selector) {
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, value1);
                }
                $main.addToFormEnvironment(symbol, value2);
                return Values.empty;
            }
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                }
                return $main.lookupInFormEnvironment(symbol, value2);
            }
            case 8: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, value1);
                }
                $main.addToGlobalVarEnvironment(symbol, value2);
                return Values.empty;
            }
            case 9:
                $main.addToEvents(value1, value2);
                return Values.empty;
            case 11:
                $main.addToGlobalVars(value1, value2);
                return Values.empty;
            // Both values reach lookupHandler uncast, and its result is returned directly.
            case 17: return $main.lookupHandler(value1, value2);
        }
        return super.apply2(method, value1, value2);
    }
    /**
     * Follows the match1 pattern for two values and sets pc to 2. Selectors 4, 5 and 8 reject a
     * first argument that is not a Symbol before anything is stored, which mirrors the Symbol cast
     * in apply2. Selectors 9, 11 and 17 accept any pair.
     */
    public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
        switch (proc.selector) {
            case 4:
                if (!(value1 instanceof Symbol)) return -786431;
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 5:
                if (!(value1 instanceof Symbol)) return -786431;
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 8:
                if (!(value1 instanceof Symbol)) return -786431;
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 9:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 11:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 17:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
        }
        // Other selectors go to ModuleBody's match2 unchanged.
        return super.match2(proc, value1, value2, context);
    }
    /**
     * Runs four-argument procedures. Selector 10 passes all four values unchanged to
     * addToComponents. Selectors 15 and 16 cast their arguments one after another, so when several
     * have the wrong type, the WrongType reports the first failing cast by its position, 1 to 4.
     */
    public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable {
        switch (method.selector) {
            case 10:
                $main.addToComponents(value1, value2, value3, value4);
                return Values.empty;
            case 15: {
                Component component;
                try {
                    component = (Component) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, value1);
                }
                String componentName;
                try {
                    componentName = (String) value2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, value2);
                }
                String eventName;
                try {
                    eventName = (String) value3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, value3);
                }
                Object[] args;
                try {
                    args = (Object[]) value4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, value4);
                }
                // The boolean from dispatchEvent is boxed into Boolean.TRUE or Boolean.FALSE for
                // the Scheme caller.
                return $main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 16: {
                Component component;
                try {
                    component = (Component) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 1, value1);
                }
                String eventName;
                try {
                    eventName = (String) value2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 2, value2);
                }
                // Only a reference equal to Boolean.FALSE counts as false below. A separate
                // Boolean object holding false would not match.
                // Any value other than #f counts as true
                boolean notAlreadyHandled = value3 != Boolean.FALSE;
                Object[] args;
                try {
                    args = (Object[]) value4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 4, value4);
                }
                // The third value reaches dispatchGenericEvent only as the boolean computed above,
                // never as the original object.
                $main.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
                return Values.empty;
            }
        }
        // Selectors without a four-argument form here are passed to ModuleBody's apply4.
        return super.apply4(method, value1, value2, value3, value4);
    }
    /**
     * Checks four-argument calls one argument at a time and stores each value before testing the
     * next. A rejection partway through therefore leaves the earlier values in the context but
     * never sets the procedure or pc. The code returned depends on which test failed: the first
     * gives -786431 and each later position gives a code one higher. For example, a failing
     * third-argument test under selector 15 stores values 1 and 2 and returns -786429.
     */
    public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
        switch (proc.selector) {
            // Selector 10 accepts any four values without a type test, matching apply4, which
            // passes them uncast.
            case 10:
                context.value1 = value1;
                context.value2 = value2;
                context.value3 = value3;
                context.value4 = value4;
                context.proc = proc;
                context.pc = 4;
                return 0;
            case 15:
                if (value1 instanceof Connection) {
                    context.value1 = value1;
                    if (!(value2 instanceof Component)) return -786430;
                    context.value2 = value2;
                    if (!(value3 instanceof String)) return -786429;
                    context.value3 = value3;
                    if (!(value4 instanceof String)) return -786428;
                    context.value4 = value4;
                    context.proc = proc;
                    context.pc = 4;
                    return 0;
                }
                return -786431;
            case 16:
                if (value1 instanceof Connection) {
                    context.value1 = value1;
                    if (!(value2 instanceof Component)) return -786430;
                    context.value2 = value2;
                    if (!(value3 instanceof String)) return -786429;
                    context.value3 = value3;
                    // For selector 16 the fourth value is stored without a type test.
                    context.value4 = value4;
                    context.proc = proc;
                    context.pc = 4;
                    return 0;
                }
                return -786431;
        }
        // Other selectors are handed to ModuleBody's match4 unchanged.
        return super.match4(proc, value1, value2, value3, value4, context);
    }
}

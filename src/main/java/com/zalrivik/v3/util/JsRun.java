/*
 * Holds one Rhino JavaScript context and one global scope in static fields that every call shares.
 * initScript creates them on first use and evaluates a script into the scope. callFunc then looks
 * a function up by name and calls it there, and reset exits the context and clears both fields so
 * the next initScript starts from a fresh scope. Each gain-rule script defines getIG1, getIG2 and
 * getIG3 taking a frequency and a gain, so loading one into a scope that already holds another
 * replaces those functions.
 */
package com.zalrivik.v3.util;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/** This is all entry to run Javascripts */
public class JsRun {
    private static final String TAG = "JsRun";
    /**
     * Context.enter binds this context to the calling thread, and Context.exit releases the
     * current thread's context, so reset is expected to run on the thread that ran init.
     */
    private static Context _rhino;
    private static Scriptable _scope;

    private static final Object _lock = new Object();

    public static void reset() {
        if (_rhino != null) {
            synchronized (_lock) {
                if (_rhino != null) {
                    Context.exit();
                    _rhino = null;
                    _scope = null;
                }
            }
        }
    }

    private static void init() {
        if (_rhino == null) {
            synchronized (_lock) {
                if (_rhino == null) {
                    _rhino = Context.enter();
                    _rhino.setOptimizationLevel(-1);     // Run in interpreted mode
                    _scope = _rhino.initStandardObjects();
                }
            }
        }
    }

    /**
     * Combined all functions into one `rule` script
     * @param scripts Combined JS scripts
     * @return true:script is ready, false:script has error
     */
    public static boolean initScript(String scripts) {
        init();
        try {
            // Runs the script's top-level statements in the shared scope, so its var and function
            // declarations become globals that callFunc can find. A syntax or runtime error is
            // printed and reported as false.
            _rhino.evaluateString(_scope, scripts, null, 1, null);
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each base value is zero below its threshold gain, and the inputs 10000, 8000 and 6000 then
     * subtract 8, 6 and 1 even from that zero. For example, getIG1(8000, 50) gives 50 - 30 = 20,
     * minus 6 = 14, and getIG3(10000, 60) gives 0.1 * 10 - 10 = -9, minus 8 = -17.
     */
    public static String gainrules_LbtFit_V0p5 =
            "var startaid_low = 30;\n" +
                    "var k0_low = 1;\n" +
                    "var startaid_mid = 40;\n" +
                    "var k0_mid = 0.6;\n" +
                    "var startaid_up = 50;\n" +
                    "var k0_up = 0.1;\n" +
                    "\n" +
                    "function getIG1(freq, gain) {\n" +
                    "    var IG40_i = 0.0;\n" +
                    "    if (gain < startaid_low) {\n" +
                    "        IG40_i = 0.0;\n" +
                    "    } else {\n" +
                    "        IG40_i = k0_low * gain - startaid_low;\n" +
                    "    }\n" +
                    "    if (freq == 10000) return IG40_i - 8\n" +
                    "    if (freq == 8000) return IG40_i - 6\n" +
                    "    if (freq == 6000) return IG40_i - 1\n" +
                    "    return IG40_i\n" +
                    "}\n" +
                    "function getIG2(freq, gain) {\n" +
                    "    var IG65_i = 0.0;\n" +
                    "    if (gain < startaid_mid) {\n" +
                    "        IG65_i = 0.0;\n" +
                    "    } else {\n" +
                    "        IG65_i = k0_mid * (gain - startaid_mid);\n" +
                    "    }\n" +
                    "    if (freq == 10000) return IG65_i - 8\n" +
                    "    if (freq == 8000) return IG65_i - 6\n" +
                    "    if (freq == 6000) return IG65_i - 1\n" +
                    "    return IG65_i\n" +
                    "}\n" +
                    "function getIG3(freq, gain) {\n" +
                    "    var IG95_i = 0.0;\n" +
                    "    if (gain < startaid_up) {\n" +
                    "        IG95_i = 0.0;\n" +
                    "    } else {\n" +
                    "        IG95_i = k0_up * (gain - startaid_up) - 10;\n" +
                    "    }\n" +
                    "    if (freq == 10000) return IG95_i - 8\n" +
                    "    if (freq == 8000) return IG95_i - 6\n" +
                    "    if (freq == 6000) return IG95_i - 1\n" +
                    "    return IG95_i\n" +
                    "}";

    /**
     * Uses the same thresholds and slopes, but with no frequency adjustment and no -10 in getIG3,
     * so freq is ignored. For example, getIG2(any, 50) gives 0.6 * 10 = 6 and getIG3(any, 60)
     * gives 1.
     */
    public static String gainrules_LbtFit_V0p2 =
            "var startaid_low = 30;\n" +
            "var k0_low = 1;\n" +
            "var startaid_mid = 40;\n" +
            "var k0_mid = 0.6;\n" +
            "var startaid_up = 50;\n" +
            "var k0_up = 0.1;\n" +
            "\n" +
            "function getIG1(freq, gain) {\n" +
            "    var IG40_i = 0.0;\n" +
            "    if (gain < startaid_low) {\n" +
            "        IG40_i = 0.0;\n" +
            "    } else {\n" +
            "        IG40_i = k0_low * gain - startaid_low;\n" +
            "    }\n" +
            "    return IG40_i\n" +
            "}\n" +
            "function getIG2(freq, gain) {\n" +
            "    var IG65_i = 0.0;\n" +
            "    if (gain < startaid_mid) {\n" +
            "        IG65_i = 0.0;\n" +
            "    } else {\n" +
            "        IG65_i = k0_mid * (gain - startaid_mid);\n" +
            "    }\n" +
            "    return IG65_i\n" +
            "}\n" +
            "function getIG3(freq, gain) {\n" +
            "    var IG95_i = 0.0;\n" +
            "    if (gain < startaid_up) {\n" +
            "        IG95_i = 0.0;\n" +
            "    } else {\n" +
            "        IG95_i = k0_up * (gain - startaid_up);\n" +
            "    }\n" +
            "    return IG95_i\n" +
            "}";

    /**
     * Uses fixed breakpoints. getIG1 is 0 below 20, gain - 20 up to 60, and 0.5 * gain + 10 above,
     * so 70 gives 45. getIG3 follows a power curve above 40, so 50 gives 0.1 * 10^1.4, about 2.51.
     */
    public static String gainrules_LbtFit_V0p1 =
            "function getIG1(freq, gain) {\n" +
            "    var IG40_i = 0.0\n" +
            "    if (gain < 20) IG40_i = 0.0\n" +
            "    else if (gain > 60) IG40_i = (0.5 * gain + 10)\n" +
            "    else IG40_i = (gain - 20)\n" +
            "\n" +
            "    return IG40_i\n" +
            "}\n" +
            "\n" +
            "\n" +
            "\n" +
            "function getIG2(freq, gain) {\n" +
            "    var IG65_i = 0.0\n" +
            "    if (gain < 20) IG65_i = 0.0\n" +
            "    else if (gain > 60) IG65_i = (0.8 * gain - 23)\n" +
            "    else IG65_i = 0.6 * (gain - 20)\n" +
            "\n" +
            "    return IG65_i\n" +
            "}\n" +
            "\n" +
            "function getIG3(freq, gain) {\n" +
            "    var IG95_i = 0.0\n" +
            "    if (gain <= 40) IG95_i = 0.0\n" +
            "    else IG95_i = 0.1 * Math.pow(gain - 40, 1.4)\n" +
            "\n" +
            "    return IG95_i\n" +
            "}";

    /**
     * Call JS function Eg: IG1(freq, gain);
     * @param evalPtr Call what JS function
     * @param args Parameters of JS function
     * @return function result
     */
    public static Object callFunc(String evalPtr, Object... args) {
        try {
            // A name not bound to a JavaScript function fails the cast, and a scope that was never
            // set throws before that. Both land in the catch and return null, as does any error
            // thrown inside the function.
            Function jsFuncPtr = (Function) _scope.get(evalPtr, _scope);
            if (jsFuncPtr != null)
                return jsFuncPtr.call(_rhino, _scope, _scope, args);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

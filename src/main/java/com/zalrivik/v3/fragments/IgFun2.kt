/*
 * Holds a JavaScript source string and a version label, "0.5". The script defines three functions
 * of frequency and gain. Each is zero, or -10 for getIG3, below its gain threshold (30, 40, 50)
 * and rises linearly above it with slope 1, 0.6 or 0.1. Frequencies 10000, 8000 and 6000 then
 * subtract 8, 6 and 1.
 */
package com.zalrivik.v3.fragments

/**
 * Worked example: getIG2(8000, 50) gives 0.6 * (50 - 40) - 6 = 0. getIG1 subtracts 30 from gain
 * itself, so gain 30 yields 0.
 */
data class IgFun2(var js: String? =
                      "var startaid_low = 30;\nvar k0_low = 1;\nvar startaid_mid = 40;\nvar k0_mid = 0.6;\nvar startaid_up = 50;\nvar k0_up = 0.1;\n\n\nfunction getIG1(freq, gain) {\n    var IG40_i = 0.0;\n    if (gain < startaid_low) {\n        IG40_i = 0.0;\n    } else {\n        IG40_i = k0_low * gain - startaid_low;\n    }\n    if (freq == 10000) return IG40_i - 8\n    if (freq == 8000) return IG40_i - 6\n    if (freq == 6000) return IG40_i - 1\n    return IG40_i\n}\nfunction getIG2(freq, gain) {\n    var IG65_i = 0.0;\n    if (gain < startaid_mid) {\n        IG65_i = 0.0;\n    } else {\n        IG65_i = k0_mid * (gain - startaid_mid);\n    }\n    if (freq == 10000) return IG65_i - 8\n    if (freq == 8000) return IG65_i - 6\n    if (freq == 6000) return IG65_i - 1\n    return IG65_i\n}\nfunction getIG3(freq, gain) {\n    var IG95_i = 0.0;\n    if (gain < startaid_up) {\n        IG95_i = -10.0;\n    } else {\n        IG95_i = k0_up * (gain - startaid_up) - 10;\n    }\n    if (freq == 10000) return IG95_i - 8\n    if (freq == 8000) return IG95_i - 6\n    if (freq == 6000) return IG95_i - 1\n    return IG95_i\n}",
                  var version: String? = "0.5")

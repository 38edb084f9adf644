/*
 * Holds script source with three piecewise functions of gain, plus a version string; both fields
 * are mutable and nullable with these defaults.
 */
package com.zalrivik.v3.fragments

/**
 * Worked values from the script: gain 40 gives 20, 12 and 0. Gain 80 gives 50, 41 and 0.1 times 40
 * to the power 1.4.
 */
data class IgFun1(
        var js: String? = """function getIG1(gain) {
    var IG40_i = 0.0
    if (gain < 20) IG40_i = 0.0
    else if (gain > 60) IG40_i = (0.5 * gain + 10)
    else IG40_i = (gain - 20)

    return IG40_i
}



function getIG2(gain) {
    var IG65_i = 0.0
    if (gain < 20) IG65_i = 0.0
    else if (gain > 60) IG65_i = (0.8 * gain - 23)
    else IG65_i = 0.6 * (gain - 20)

    return IG65_i
}

function getIG3(gain) {
    var IG95_i = 0.0
    if (gain <= 40) IG95_i = 0.0
    else IG95_i = 0.1 * Math.pow(gain - 40, 1.4)

    return IG95_i
}""",
        var version: String? = "0.1"
)

// Stand-in for the music SDK's carrier data-plan check: there is no carrier service here, so nothing is checked.
package com.baidu.music.flow;

import android.content.Context;

public class UnicomFlowController {
    public UnicomFlowController(Context context) {
    }

    public void startCheckFlowProduct(boolean force) {
    }
}

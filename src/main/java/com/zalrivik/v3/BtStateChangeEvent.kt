package com.zalrivik.v3

/*-------------------------------------------bluetooth event--------------------------begin--*/

class BtStateChangeEvent()

/*
 * Numeric error codes and a helper that wraps a code and device key in an event and posts it on
 * the default EventBus. Because the constructor is private, sendEro is the only way to build one.
 */
package com.zalrivik.v3

import org.greenrobot.eventbus.EventBus

class FileErrorEvent private constructor(var erroCode: Int, var key: String) {

    companion object {
        const val FILE_ERROR_LASTEVERSION = 1
        const val FILE_ERROR_WRONGTYPE = 2
        const val FILE_ERROR_WRONGVERSION = 3
        const val FILE_ERROR_NO_NEW_FILE = 4
        const val FILE_ERROR_SERVER_ERRO = 5
        const val FILE_ERROR_PARAMS_ERRO = 6
        const val FILE_ERROR_CREATE_TASK = 7
        const val FILE_ERROR_FILE_SIZE = 8
        const val FILE_ERROR_GET_FAIL = 9
        const val FILE_ERROR_NETWORK_DICONNECT = 10
        /**
         * Out of sequence: this code is 20, while the rest run from 1 to 19.
         */
        const val FILE_ERROR_File_SIZE = 20
        const val FILE_ERROR_SQLITE_CONNECT = 11
        const val FILE_ERROR_SQLITE_SEARCH = 12
        const val FILE_ERROR_SQLITE_CREATE = 13
        const val FILE_ERROR_SQLITE_GET = 14
        const val FILE_ERROR_SQLITE_UPDATE = 15
        const val FILE_ERROR_SQLITE_DELETE = 16
        const val FILE_ERROR_FILE_CREATE = 17
        const val FILE_ERROR_FILETASK = 18
        const val FILE_ERROR_PAUSE = 19

        /**
         * Any Int is accepted; the code is not checked against these constants.
         */
        fun sendEro(eroCode: Int, deviceKey: String) {
            val errorEvent = FileErrorEvent(eroCode, deviceKey)
            EventBus.getDefault().post(errorEvent)
        }

    }
}

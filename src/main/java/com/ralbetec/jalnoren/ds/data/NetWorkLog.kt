/*
 * Debug list item holding one NetLogging record plus mutable view flags, starting folded,
 * decrypted and formatted.
 */
package com.ralbetec.jalnoren.ds.data

import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter

class NetWorkLog(var netLogging: NetLogging) : IDebugAdapter {

    var isUnfold = false
    var isDecryptionDisplay = true
    var isFormatting = true
}

/*
 * Callback that NetworkBroadcast invokes when it finds no available active network.
 */
package com.jalvelin.eelectreport.broadcast

interface NetworkListener{
    fun onNetworkConnectError()
}

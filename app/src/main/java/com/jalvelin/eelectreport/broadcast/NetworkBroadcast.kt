/*
 * Tracks connectivity on the App singleton: each broadcast reads the active network and sets
 * networkState to CONNECTED or DISCONNECTED, and for mobile or Wi-Fi also sets networkType. The
 * listener from setNetworkListener is called only when no available network exists, and connected
 * changes produce no callback.
 */
package com.jalvelin.eelectreport.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.orhanobut.logger.Logger.t
import com.jalvelin.eelectreport.App

class NetworkBroadcast : BroadcastReceiver() {
    /**
     * Null until setNetworkListener runs; without it, a disconnect is only logged and stored.
     */
    private var networkListener: NetworkListener? = null

    fun setNetworkListener(listener: NetworkListener) {
        networkListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable) {
            App.getInstance().networkState = NetworkInfo.State.CONNECTED
            when (networkInfo.type) {
                ConnectivityManager.TYPE_MOBILE -> {
                    networkInfo.subtype
                    App.getInstance().networkType = ConnectivityManager.TYPE_MOBILE
                    t("NetworkState").d("Mobile")
                }
                ConnectivityManager.TYPE_WIFI -> {
                    App.getInstance().networkType = ConnectivityManager.TYPE_WIFI
                    t("NetworkState").d("Wifi")
                }
                else -> {
                    // Other connection types still count as CONNECTED but leave networkType
                    // holding its previous value.
                    t("NetworkState").d("Online")
                }
            }
        }else{
            t("NetworkState").d("Disabled")
            App.getInstance().networkState = NetworkInfo.State.DISCONNECTED
            networkListener?.onNetworkConnectError()
        }
    }
}

/*
 * Answers connectivity questions from the system ConnectivityManager and TelephonyManager: whether
 * any network is connected, whether the active network is Wi-Fi, and the phone's mobile network
 * generation. Every method looks the services up again from the given context and keeps no state.
 */
package lds.cn.chatcore.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class ConnectivityHelper {
    public static boolean isConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connManager.getActiveNetworkInfo();

        // No active network, such as in airplane mode, counts as not connected.
        if (netWorkInfo == null) {
            return false;
        } else {
            return netWorkInfo.isConnected();
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }

        // Only TYPE_WIFI returns true. Mobile networks return false whether or not their subtype
        // is listed, and so does any other type.
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        telManager.isNetworkRoaming();
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return false;
                    default:
                        break;
                }
                // Unlisted mobile subtypes, such as LTE, break out here and also reach the final
                // false.
                break;
            case ConnectivityManager.TYPE_WIFI:
                return true;
            default:
        }
        return false;
    }
    public static boolean isUmts(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Relies on the numeric order of the network-type constants, so any type with a constant
        // at or above UMTS counts, LTE among them.
        return telManager.getNetworkType() >= TelephonyManager.NETWORK_TYPE_UMTS;
    }

    public static boolean isEdge(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only an exact EDGE match counts.
        return telManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE;
    }
}

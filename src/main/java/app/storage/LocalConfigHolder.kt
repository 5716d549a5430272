package app.storage

import android.content.Context
import com.google.gson.Gson

/**
 * What the ad SDK remembers between shows: when it first ran, and per placement today's counts.
 * AdsPlacementLoader saves it as JSON in the prefs "GodzillaADSTag" under "ad_show"; load reads it back.
 */
object LocalConfigHolder {
    /**
     * A fresh config until load finds saved JSON.
     */
    @JvmStatic
    var localConfig = LocalConfig()

    fun load(context: Context) {
        val json = context.getSharedPreferences("GodzillaADSTag", Context.MODE_PRIVATE).getString("ad_show", null)
        // With nothing saved the current config stays, its createTime being when it was made.
        if (json != null) {
            localConfig = Gson().fromJson(json, LocalConfig::class.java)
        }
    }

    class LocalConfig {
        var createTime: Long = System.currentTimeMillis()
        val placements: MutableList<PlacementSave> = mutableListOf()
    }

    class PlacementSave {
        var key: String = ""
        var lastShowTime: Long = 0
        var totalShowCount: Int = 0
        /**
         * Starts at -1, before any index has been stored.
         */
        var lastAdsTypeIndex: Int = -1
        var lastAdsTypeMap: MutableMap<String, Int> = mutableMapOf()
        var lastAdsVendorSaveMap: MutableMap<String, VendorSave> = mutableMapOf()
    }

    class VendorSave {
        var lastIndex: Int = -1
        /**
         * Both maps start empty for a new placement.
         */
        var vendorCountMap: MutableMap<Int, Int> = mutableMapOf()
    }
}

// Stand-in for the Kinds A/B library and its config server: configs are kept in memory,
// and setLayerConfig plays the server's push.
package com.duowan.mobile.main.kinds

import com.yy.abtest.IConfigChangedCallback
import com.yy.abtest.IGetLayerConfigCallback

import org.json.JSONObject

abstract class Kind {
    var value = 0

    abstract fun storageKey(): String?
}

object ABStorageCache {
    val abTestCacheForInt = mutableMapOf<String, Int>()
}

object Logger {
    fun i(tag: String, msg: String) = println("$tag: $msg")
}

object Kinds {
    private val configs = mutableMapOf<String, JSONObject>()
    private val listeners = mutableMapOf<String, MutableList<IConfigChangedCallback>>()

    fun <T : Kind> create(clz: Class<T>): T? = runCatching { clz.getDeclaredConstructor().newInstance() }.getOrNull()

    fun <T : Kind> of(clz: Class<T>): T = create(clz)!!.apply {
        val layerName = storageKey() ?: return@apply
        value = ABStorageCache.abTestCacheForInt.getOrPut(layerName) { configs[layerName]?.optInt("value") ?: 0 }
    }

    fun getLayerValue(layerName: String, callback: IGetLayerConfigCallback, timeout: Long) {
        val json = configs[layerName]
        callback.onCallback(json ?: JSONObject(), if (json == null) 1 else 0)
    }

    fun addConfigChangedListener(layerName: String, callback: IConfigChangedCallback) {
        listeners.getOrPut(layerName) { mutableListOf() }.add(callback)
    }

    fun removeConfigChangedListener(callback: IConfigChangedCallback?) {
        listeners.values.forEach { it.remove(callback) }
    }

    fun setLayerConfig(layerName: String, json: JSONObject) {
        configs[layerName] = json
        listeners[layerName]?.toList()?.forEach { it.onCallback(json, 0) }
    }
}

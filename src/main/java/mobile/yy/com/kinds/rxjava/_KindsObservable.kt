/*
 * Turns Kinds layer lookups for a Kind class into RxJava streams. Both methods resolve the layer
 * name through Kinds.create(clz)?.storageKey() and fail with a RuntimeException when that yields
 * null. ofFlow asks Kinds.getLayerValue once and emits a single value. ofConfigChanged keeps a
 * listener registered until the subscription is disposed. Each emitted value is a Kinds.of(clz)
 * read taken when the callback fires, not the JSON the callback receives.
 */
package mobile.yy.com.kinds.rxjava

import com.duowan.mobile.main.kinds.ABStorageCache
import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.Logger
import com.yy.abtest.IConfigChangedCallback
import com.yy.abtest.IGetLayerConfigCallback

import io.reactivex.Observable
import io.reactivex.Single

import org.json.JSONObject

object _KindsObservable {

    fun <T : Kind> ofFlow(clz: Class<T>, timeout: Long): Single<T> =
            Single.create { emitter ->
                run {
                    Kinds.create(clz)?.storageKey()
                            ?.let { layerName ->
                                Kinds.getLayerValue(layerName, object : IGetLayerConfigCallback {
                                    override fun onCallback(json: JSONObject, error: Int) {
                                        Logger.i("Kinds", "[ofFlow] json = $json, errorCode = $error")
                                        // Succeeds even when error is nonzero; the error code is
                                        // only logged.
                                        emitter.onSuccess(Kinds.of(clz))
                                    }
                                }, timeout)
                            } ?: emitter.onError(RuntimeException())
                }
            }


    fun <T : Kind> ofConfigChanged(clz: Class<T>): Observable<T> {
        return Observable.create { emitter ->
            run {
                // One per subscription; stays null without a storage key.
                var callback: IConfigChangedCallback? = null
                // This is set before the listener exists and reads callback only at disposal time,
                // so it removes whichever listener was assigned, or passes null when none was.
                emitter.setCancellable { Kinds.removeConfigChangedListener(callback) }
                Kinds.create(clz)?.storageKey()?.also { layerName ->
                    callback = object : IConfigChangedCallback {
                        override fun onCallback(json: JSONObject?, errorCode: Int) {
                            // Clears this layer's cached int before Kinds.of(clz) builds the
                            // emitted value.
                            ABStorageCache.abTestCacheForInt.remove(layerName)
                            Logger.i("Kinds", "[ofFlow] json = $json, errorCode = $errorCode")
                            emitter.onNext(Kinds.of(clz))
                        }
                    }.apply {
                        Kinds.addConfigChangedListener(layerName, this)
                    }
                } ?: emitter.onError(RuntimeException())
            }
        }
    }

}

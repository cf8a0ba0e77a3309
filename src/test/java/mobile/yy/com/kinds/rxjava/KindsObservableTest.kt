/*
 * Tests KindsObservable against the in-memory Kinds stub, where setLayerConfig stores a layer's
 * JSON and calls that layer's listeners. Each test seeds or pushes values and checks what is
 * emitted. It also checks that a Kind whose storageKey is null ends in a RuntimeException. Both
 * tests share the stub's global maps, and each uses its own layer name, so their values don't mix.
 */
package mobile.yy.com.kinds.rxjava

import com.duowan.mobile.main.kinds.ABStorageCache
import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.Kinds

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowKind : Kind() {
    override fun storageKey() = "flow"
}

class ChangedKind : Kind() {
    override fun storageKey() = "changed"
}

class NoKeyKind : Kind() {
    override fun storageKey(): String? = null
}

class KindsObservableTest {

    @Test
    fun ofFlow() {
        Kinds.setLayerConfig("flow", JSONObject().put("value", 7))
        KindsObservable.ofFlow(FlowKind::class.java).map { it.value }.test().assertResult(7)
        KindsObservable.ofFlow(NoKeyKind::class.java).test().assertError(RuntimeException::class.java)
    }

    @Test
    fun ofConfigChanged() {
        val changes = KindsObservable.ofConfigChanged(ChangedKind::class.java).map { it.value }
        val observer = changes.test()
        // A second subscriber is disposed at once, so the values below show whether disposing one
        // subscription leaves observer still listening.
        changes.test().dispose()
        for (value in 1..3) Kinds.setLayerConfig("changed", JSONObject().put("value", value))
        observer.dispose()
        Kinds.setLayerConfig("changed", JSONObject().put("value", 4))
        observer.assertValues(1, 2, 3)
        // Unregistered on dispose: the cached int stays.
        assertEquals(3, ABStorageCache.abTestCacheForInt["changed"])
        KindsObservable.ofConfigChanged(NoKeyKind::class.java).test().assertError(RuntimeException::class.java)
    }
}

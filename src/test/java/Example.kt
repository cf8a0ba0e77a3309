/*
 * Shows KindsObservable in use: it seeds the button_color layer with 1, prints the value that
 * ofFlow yields for ButtonColor, then subscribes to ButtonColor changes, pushes 2 and disposes the
 * subscription.
 */
import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.Kinds

import mobile.yy.com.kinds.rxjava.KindsObservable

import org.json.JSONObject

class ButtonColor : Kind() {
    override fun storageKey() = "button_color"
}

fun main() {
    Kinds.setLayerConfig("button_color", JSONObject().put("value", 1))
    println("ofFlow: " + KindsObservable.ofFlow(ButtonColor::class.java).blockingGet().value)
    val changes = KindsObservable.ofConfigChanged(ButtonColor::class.java).subscribe { println("changed: " + it.value) }
    Kinds.setLayerConfig("button_color", JSONObject().put("value", 2))
    changes.dispose()
}

/*
 * Exposes RxJava streams for a Kind class by forwarding each call to _KindsObservable, with
 * ofFlow's timeout defaulting to 5000.
 */
package mobile.yy.com.kinds.rxjava

import com.duowan.mobile.main.kinds.Kind

import io.reactivex.Observable
import io.reactivex.Single

object KindsObservable {

    fun <T : Kind> ofFlow(clz: Class<T>, timeout: Long = 5000): Single<T> = _KindsObservable.ofFlow(clz, timeout)

    fun <T : Kind> ofConfigChanged(clz: Class<T>): Observable<T> = _KindsObservable.ofConfigChanged(clz)

}

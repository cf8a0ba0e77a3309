// Stand-in for the A/B test SDK's callbacks, which are not to be had here.
package com.yy.abtest

import org.json.JSONObject

interface IGetLayerConfigCallback {
    fun onCallback(json: JSONObject, error: Int)
}

interface IConfigChangedCallback {
    fun onCallback(json: JSONObject?, errorCode: Int)
}

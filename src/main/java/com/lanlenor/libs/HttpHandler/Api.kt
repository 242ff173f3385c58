/*
 * Sends one HTTP request per instance through AndroidNetworking and reports the outcome to a
 * CompleteTaskListener. The ten-argument constructor stores the request parts, checks connectivity
 * with hasConnection, and then calls callMyRequest, which picks a GET, form POST, multipart upload
 * or DELETE builder by POST_TYPE. Each builder gets the headers, the queryMap as path parameters
 * and an OkHttpClient from the okHttpClient getter. Unless the map holds a ShowDialog key, a
 * progress dialog is shown before sending, and every callback hides it. The listener receives the
 * body on success or an empty string on failure, together with the caller's response code, and
 * setErrorDetails turns error bodies into toasts.
 */
package com.lanlenor.libs.HttpHandler

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.Utils.Constant.POST_TYPE
import com.lanlenor.libs.Utils.Utils
import java.io.File
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

class Api {
    /**
     * Prefix passed as the tag of every Utils.i log line in this class.
     */
    var TAG = "API:"
    /**
     * Caller-chosen code handed back unchanged with every completeTask call, the same value
     * whether the request succeeded, failed or was never sent.
     */
    internal var response_code = 0

    internal lateinit var URL: String
    internal lateinit var dialogMessage: String
    internal lateinit var url: String

    internal lateinit var listener: CompleteTaskListener
    internal lateinit var context: Context
    internal lateinit var map: MutableMap<String, String>
    internal lateinit var fileMap: Map<String, String>
    internal lateinit var headerMap: Map<String, String>
    internal lateinit var queryMap: Map<String, String>
    internal lateinit var post_type: POST_TYPE
    internal var MY_SOCKET_TIMEOUT_SECONDS: Long = 0

    /**
     * Leaves every lateinit field unset and sends nothing; of the public members only
     * hasConnection, which takes its own Context, works on such an instance.
     */
    constructor() {
    }

    /**
     * Construction starts the request at once, so the listener may be called before the
     * constructor returns when the device is offline or building the request throws.
     */
    constructor(context: Context, url: String, map: MutableMap<String, String>, fileMap: Map<String, String>, obj: Any, responseCode: Int, method: POST_TYPE, timeOutInSeconds: Long, headerMap: Map<String, String>, queryMap: Map<String, String>) {
        this.context = context
        this.url = url
        // Throws ClassCastException if obj does not implement CompleteTaskListener.
        listener = obj as CompleteTaskListener
        response_code = responseCode
        this.map = map
        this.fileMap = fileMap
        this.headerMap = headerMap
        this.queryMap = queryMap
        post_type = method
        // The client passes it with TimeUnit.SECONDS to the connect timeout only.
        MY_SOCKET_TIMEOUT_SECONDS = timeOutInSeconds
        // Offline path: the listener gets an empty body synchronously, and no dialog is shown
        // because callMyRequest never runs.
        if (hasConnection(context)) {
            callMyRequest()
        } else {
            listener.completeTask("", response_code)
            Utils.showToast(context, "No Internet, Please try again later")
        }
    }

    private fun callMyRequest() {
        // Only the presence of the key matters, not its value; the key is not removed, so it is
        // still sent with the other map entries in every branch.
        if (!map.containsKey("ShowDialog")) {
            Utils.showProgressDialog(context, "")
        }
        // Captured by the callbacks and set only just before the listener is told, so it carries
        // no value outside them.
        var responseBody = ""
        try {
            when (post_type) {
                POST_TYPE.GET -> {
                    var requestedURL = url
                    // Removes the entry from the caller's own map so the endpoint is not appended
                    // again as a query pair.
                    map.remove("url")
                    // Both copies come from the same map in one pass each, so index i pairs a key
                    // with its own value.
                    val queryList = ArrayList(map.values)
                    val queryList_key = ArrayList(map.keys)
                    for (hk in headerMap.keys) {
                        Utils.i(TAG, "$hk====>" + headerMap[hk])
                    }
                    for (qk in queryMap.keys) {
                        Utils.i(TAG, "$qk====>" + queryMap[qk])
                    }
                    // Append the map entries to the URL as key=value pairs joined by '&', each value
                    // URL-encoded
                    for (i in 0 until queryList.size) {
                        Utils.i(TAG, queryList_key[i] + "====>" + queryList[i])
                        // Nothing is inserted between url and the first key, so url ".../list?"
                        // with map {a=1, b=x y} yields ".../list?a=1&b=x+y", since URLEncoder
                        // turns a space into '+'.
                        requestedURL = "$requestedURL${queryList_key[i]}=${URLEncoder.encode(queryList[i], "UTF-8")}"
                        if (i < queryList.size - 1)
                            requestedURL = "$requestedURL&"
                    }
                    Utils.i(TAG, "URL====>$requestedURL")
                    // AndroidNetworking substitutes each queryMap entry into a matching {key}
                    // placeholder in the URL; the map entries themselves already sit in the query
                    // string.
                    AndroidNetworking.get(requestedURL)
                            .addHeaders(headerMap)
                            .addPathParameter(queryMap)
                            .setPriority(Priority.LOW)
                            .setTag("test")
                            .setOkHttpClient(okHttpClient)
                            .build()
                            .getAsString(object : StringRequestListener {
                                override fun onResponse(response: String) {
                                    Utils.i(TAG, "Response -----> $response")
                                    Utils.hideProgressDialog()
                                    responseBody = response
                                    listener.completeTask(responseBody, response_code)
                                }

                                // The listener hears of the failure before setErrorDetails
                                // schedules its toasts, so callers can react immediately.
                                override fun onError(error: ANError) {
                                    Utils.hideProgressDialog()
                                    listener.completeTask("", response_code)
                                    Utils.i(TAG, "Error -----> " + error.errorBody)
                                    setErrorDetails(error)
                                }
                            })
                }
                POST_TYPE.POST -> {
                    Utils.i(TAG, "new Requested URL >> $url")
                    for (k in map.keys) {
                        Utils.i(TAG, "$k====>" + map[k])
                    }
                    for (hk in headerMap.keys) {
                        Utils.i(TAG, "$hk====>" + headerMap[hk])
                    }
                    for (qk in queryMap.keys) {
                        Utils.i(TAG, "$qk====>" + queryMap[qk])
                    }
                    // The map is sent as an application/x-www-form-urlencoded body, and the URL is
                    // used as given.
                    AndroidNetworking.post(url)
                            .addUrlEncodeFormBodyParameter(map)
                            .addHeaders(headerMap)
                            .addPathParameter(queryMap)
                            .setTag("test")
                            .setOkHttpClient(okHttpClient)
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .getAsString(object : StringRequestListener {
                                override fun onResponse(response: String) {
                                    Utils.i(TAG, "Response -----> $response")
                                    Utils.hideProgressDialog()
                                    responseBody = response
                                    listener.completeTask(responseBody, response_code)
                                }

                                override fun onError(error: ANError) {
                                    Utils.hideProgressDialog()

                                    listener.completeTask("", response_code)
                                    Utils.i(TAG, "Error -----> " + error.errorBody)
                                    setErrorDetails(error)
                                }
                            })
                }
                POST_TYPE.POST_WITH_IMAGE -> {
                    Utils.i(TAG, "new Requested URL >> $url")
                    // Collects the File objects for the multipart parts, keyed by the same part
                    // names as fileMap.
                    val fileMap2 = HashMap<String, File>()
                    for (k in map.keys) {
                        Utils.i(TAG, "$k====>" + map[k])
                    }
                    for (hk in headerMap.keys) {
                        Utils.i(TAG, "$hk====>" + headerMap[hk])
                    }
                    for (qk in queryMap.keys) {
                        Utils.i(TAG, "$qk====>" + queryMap[qk])
                    }
                    // Only paths longer than one character are attached as files
                    for (fk in fileMap.keys) {
                        Utils.i(TAG, "$fk====>" + fileMap[fk])
                        if (fileMap[fk] != null) {
                            if (fileMap[fk]!!.length > 1) {
                                fileMap2[fk] = File(fileMap[fk]!!)
                            }
                        }
                    }

                    // Text fields from map and files from fileMap2 go out as parts of one
                    // multipart body; this branch alone runs on its own single-thread executor and
                    // has the highest priority.
                    AndroidNetworking.upload(url)
                            .addMultipartFile(fileMap2)
                            .addMultipartParameter(map)
                            .addHeaders(headerMap)
                            .addPathParameter(queryMap)
                            .setTag("test")
                            .setOkHttpClient(okHttpClient)
                            .setPriority(Priority.HIGH)
                            .setExecutor(Executors.newSingleThreadExecutor())
                            .build()
                            .setAnalyticsListener { timeTakenInMillis, bytesSent, bytesReceived, isFromCache ->
                                Utils.i(TAG, " timeTakenInMillis : $timeTakenInMillis")
                                // Analytics values are only logged; the upload progress listener
                                // below ignores its byte counts.
                                Utils.i(TAG, " bytesSent : $bytesSent")
                                Utils.i(TAG, " bytesReceived : $bytesReceived")
                                Utils.i(TAG, " isFromCache : $isFromCache")
                            }.setUploadProgressListener { _, _ -> }
                            .getAsString(object : StringRequestListener {
                                override fun onResponse(response: String) {
                                    Utils.i(TAG, "Response -----> $response")
                                    Utils.hideProgressDialog()
                                    responseBody = response
                                    listener.completeTask(responseBody, response_code)
                                }

                                override fun onError(error: ANError) {
                                    Utils.hideProgressDialog()
                                    // errorCode here is the HTTP status the library reports,
                                    // logged alongside the raw body and the error detail string.
                                    Utils.i(TAG, "onError errorCode : " + error.errorCode)
                                    Utils.i(TAG, "onError errorBody : " + error.errorBody)
                                    Utils.i(TAG, "onError errorDetail : " + error.errorDetail)
                                    listener.completeTask("", response_code)
                                    Utils.i(TAG, "Error -----> " + error.errorBody)
                                    setErrorDetails(error)
                                }
                            })
                }
                // Unlike the other branches, headers and query values are not logged here, but
                // they are still attached to the request.
                POST_TYPE.DELETE -> run {
                    Utils.i(TAG, "new Requested URL >> $url")
                    for (k in map.keys) {
                        Utils.i(TAG, "$k====>" + map[k])
                    }
                    AndroidNetworking.delete(url)
                            .addUrlEncodeFormBodyParameter(map)
                            .addHeaders(headerMap)
                            .addPathParameter(queryMap)
                            .setTag("test")
                            .setOkHttpClient(okHttpClient)
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .getAsString(object : StringRequestListener {
                                override fun onResponse(response: String) {
                                    Utils.i(TAG, "Response -----> $response")
                                    Utils.hideProgressDialog()
                                    responseBody = response
                                    listener.completeTask(responseBody, response_code)
                                }

                                override fun onError(error: ANError) {
                                    Utils.hideProgressDialog()
                                    listener.completeTask("", response_code)
                                    Utils.i(TAG, "Error -----> " + error.errorBody)
                                    setErrorDetails(error)
                                }
                            })
                }
            }
        } catch (e: Exception) {
            // Catches only exceptions thrown while building or enqueuing the request, such as the
            // RuntimeException from okHttpClient; network failures arrive through onError instead.
            e.printStackTrace()
            Utils.hideProgressDialog()
            // Posted to the main looper after one second, so it also works when callMyRequest was
            // reached from a background thread.
            Handler(Looper.getMainLooper()).postDelayed({ Utils.showToast(context, "Something went wrong, Please try again later") }, 1000)

            // The caller still gets exactly one completeTask call, with an empty body, on this
            // path.
            listener.completeTask("", response_code)
        }
    }

    /**
     * Shows toasts for a failed request, using the body's JSON fields when it parses.
     */
    private fun setErrorDetails(error: ANError) {
        val errorBody = error.errorBody
        // The generic message is always queued first, so a server message may appear before or
        // after it depending on the branch below.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                Utils.showToast(context, "Something went wrong, Please try again later")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
        // With a null body only the delayed generic toast appears.
        if (errorBody != null) {
            try {
                val errorJSONObject = JSONObject(errorBody)
                // A body like {"error_code":"-1","message":"Bad token"} shows "Bad token" at once;
                // a code such as "-10" also matches because contains is used, while "5" shows
                // nothing more.
                if (errorJSONObject.has("error_code")) {
                    val errorCode = errorJSONObject.getString("error_code")
                    if (errorCode.contains("-1")) {
                        Utils.showToast(context, errorJSONObject.getString("message"))
                    }
                } else {
                    // Without error_code the message is shown one second later; a missing message
                    // key throws JSONException inside the runnable, where it is caught.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            Utils.showToast(context, errorJSONObject.getString("message"))
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    }, 1000)
                }
            } catch (e: JSONException) {
                // A body that is not a JSON object is shown verbatim.
                Utils.showToast(context, errorBody)
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks Wi-Fi first, then mobile data, then whatever network is active, returning true as
     * soon as one reports connected.
     */
    fun hasConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (networkInfo != null && networkInfo.isConnected) {
            return true
        }
        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (networkInfo != null && networkInfo.isConnected) {
            return true
        }
        networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * A new client is built on every read, so each request gets its own client with the timeout
     * current at that moment.
     */
    private val okHttpClient: OkHttpClient
        private get() {
            try {
                // Use the platform's default trust managers to validate certificate chains
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Passing a null KeyStore makes the factory use the system's default trusted
                // certificates.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers

                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, SecureRandom())

                // Create an ssl socket factory with the default trust manager
                val sslSocketFactory = sslContext.socketFactory
                val builder = OkHttpClient.Builder()
                        .connectTimeout(MY_SOCKET_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                // Throws ClassCastException if the first trust manager is not an X509TrustManager,
                // which the catch below rethrows.
                builder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                return builder.build()
            } catch (e: Exception) {
                // Wraps any setup failure so it reaches the catch block in callMyRequest as an
                // unchecked exception.
                throw RuntimeException(e)
            }
        }
}

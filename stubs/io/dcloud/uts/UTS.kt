// Stand-in for the uni-app runtime's io.dcloud.uts (a host program that can't be had here):
// just what the ttAlipayPro plug-in calls.
package io.dcloud.uts

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

open class UTSObject

open class UTSJSONObject : UTSObject()

open class UTSError(message: String? = null) : Exception(message)

@Retention(AnnotationRetention.RUNTIME)
annotation class JsonNotNull

/** A JS function handed to native code. */
abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?): Any?
}

open class UTSArray<E> : ArrayList<E>()

fun <E> _uA(vararg items: E): UTSArray<E> = UTSArray<E>().apply { addAll(items) }

/** A map built from [key, value] pairs. */
open class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>() {
    init {
        @Suppress("UNCHECKED_CAST")
        for (entry in entries) put(entry[0] as K, entry[1] as V)
    }
}

fun <T> resolveUTSValueIterator(value: Iterable<T>): Iterable<T> = value

fun String.split(separator: String): UTSArray<String> =
    UTSArray<String>().apply { addAll((this@split as CharSequence).split(separator)) }

fun String.substring(start: Number, end: Number? = null): String =
    (this as CharSequence).substring(start.toInt(), end?.toInt() ?: length)

object UTSBridge {
    private val instances = HashMap<Int, Any>()

    /** Keeps the instance for the JS side and returns its handle. */
    @Synchronized
    fun registerJavaScriptClassInstance(instance: Any): Int {
        val handle = instances.size + 1
        instances[handle] = instance
        return handle
    }

    @Synchronized
    fun getJavaScriptClassInstance(handle: Int): Any? = instances[handle]
}

class UTSTaskDispatcher(private val io: Boolean) {
    fun async(block: (Any?) -> Unit, param: Any? = null) {
        if (io) ioExecutor.execute { block(param) } else mainHandler.post { block(param) }
    }

    private companion object {
        val ioExecutor = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}

object UTSAndroid {
    /** The runtime's top page; there is no uni-app page stack here. */
    fun getTopPageActivity(): Activity? = null

    /** "io" runs off the main thread, "main" on the main looper. */
    fun getDispatcher(name: String?): UTSTaskDispatcher = UTSTaskDispatcher(name == "io")
}

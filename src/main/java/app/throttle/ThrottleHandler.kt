/*
 * Handler that routes delivered messages to observers registered by message id and also throttles
 * calls per id by time. Observers are held weakly, so one whose object has been collected is
 * dropped the next time its message arrives. lastTimes keeps the last accepted time for each id.
 * checkThrottle and tryAcquire accept only after THROTTLE_MS has passed, and resetThrottle and
 * resetThrottleAfterDelay set the time back to INIT_TIME so the next check passes.
 */
package app.throttle

import android.os.Handler
import android.os.Message
import app.net.Callback2
import java.lang.ref.WeakReference

class ThrottleHandler : Handler() {

    private val observers = HashMap<Int, WeakReference<Callback2<Message>>>()
    val lastTimes: HashMap<Int, Long?> = HashMap()

    /**
     * A second registration under a used key is refused and the first one kept, even when its
     * referent is already collected; call removeObserver first to replace it.
     */
    fun addObserver(key: Int, observer: Callback2<Message>):Boolean {
        if (observers.containsKey(key)) {
            return false
        }
        observers.put(key, WeakReference(observer))

        return true
    }

    fun removeObserver(key: Int) {
        observers.remove(key)
    }

    fun hasObserver(key: Int): Boolean {
        val weakReference = observers[key]
        return weakReference != null && weakReference.get() != null
    }

    /**
     * Resets only ids that already have a stored time; an unknown id returns false and adds no
     * entry.
     */
    fun resetThrottle(id: Int): Boolean {

        return lastTimes[id] != null && {
            lastTimes[id] = INIT_TIME
            true
        }()

    }


    fun checkThrottle(id: Int, updateRequestTime :Boolean): Boolean {
        val lastTime: Long? = lastTimes[id] ?: INIT_TIME

        // Example: last accepted at 10_000 ms, a check at 12_000 fails because 12_000 is not above
        // 13_000. A check at 13_001 passes and, with updateRequestTime, stores 13_001. An id with
        // no entry starts at INIT_TIME, so its first check passes.
        return (System.currentTimeMillis() > (lastTime ?: INIT_TIME) + THROTTLE_MS) && {
            if (updateRequestTime)
                lastTimes[id] = System.currentTimeMillis()
            true
        }()

    }

    fun resetThrottleAfterDelay(id: Int, delayMs: Long) {
        // Unlike resetThrottle, this runs on the handler's thread after the delay and creates the
        // entry if it is absent.
        postDelayed({
            lastTimes[id] = INIT_TIME
        }, delayMs)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)


        val observer = observers[msg.what]?.get()
        if(observer == null){
            removeObserver(msg.what)
        }else{
            observer.accept(msg)
        }


    }

    fun tryAcquire(msgId: Int): Boolean {
        return checkThrottle(msgId, true)
    }

    companion object {

        const val THROTTLE_MS = 3000L
        const val INIT_TIME = 0L //初始时间
        const val DELAY_MS = 500
        const val REQUEST_MSG_ID = 1021
    }


}

/*
 * Reports VIP membership status for the logged-in account and merges overlapping refresh requests.
 * checkSyncStatus goes to the network only when more than 24 hours have passed since the stored
 * sync time; otherwise it answers at once from the account session. fetchMemberInfo lets only one
 * request run at a time, and callers arriving meanwhile wait in pendingCallbacks under lock.
 * flushPendingCallbacks then applies a single action to every queued callback and clears
 * isSyncing. Callbacks routed through checkSyncStatus are held weakly, so a collected listener is
 * skipped.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/**
 * VIP 会员管理器
 */
class VipMemberManager(val context: Context) {

    val userManager = AccountSession.getInstance()

    // 短时间内连续触发的回调队列
    private val pendingCallbacks = ArrayList<SyncCallback>()

    // 锁：保护 pendingCallbacks 和 isSyncing 状态
    private val lock = Any()
    /**
     * True from the moment a request starts until flushPendingCallbacks runs. While it is true,
     * new fetches only join the queue.
     */
    private var isSyncing = false

    // 同步回调接口
    interface SyncCallback {
        /**
         * @param expirationTime VIP到期时间（非会员时为空）
         * @param isVip 是否是会员
         */
        fun onResult(expirationTime: String, isVip: Boolean)
        /**
         * 同步失败或出错
         */
        fun onError(message: String)
    }

    /**
     * 以弱引用持有回调的包装，回调被回收后不再转发
     */
    class WeakSyncCallback(callback: SyncCallback) : SyncCallback {
        private val callbackRef = WeakReference<SyncCallback>(callback)

        override fun onResult(expirationTime: String, isVip: Boolean) {
            callbackRef.get()?.onResult(expirationTime, isVip)
        }

        override fun onError(message: String) {
            callbackRef.get()?.onError(message)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: VipMemberManager? = null

        /**
         * Lazy singleton with a double check. It keeps the application context rather than the one
         * passed in, and later calls ignore their argument.
         */
        fun getInstance(context: Context): VipMemberManager {
            val appContext = context.applicationContext
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: VipMemberManager(appContext).also { INSTANCE = it }
            }
        }

        /**
         * 锁内复制并清空回调队列、重置同步状态，再逐个执行回调
         */
        @JvmStatic
        fun flushPendingCallbacks(manager: VipMemberManager, action: (SyncCallback) -> Unit) {
            val callbacksToExecute: List<SyncCallback>
            // The queue is copied and cleared and isSyncing is reset inside the lock, and the
            // callbacks run after the lock is released. A callback that fetches again therefore
            // starts a fresh request. An exception from one callback is swallowed so the rest
            // still run.
            synchronized(manager.lock) {
                callbacksToExecute = ArrayList(manager.pendingCallbacks)
                manager.pendingCallbacks.clear()
                manager.isSyncing = false
            }
            for (cb in callbacksToExecute) {
                try {
                    action(cb)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * 拉取最新的会员信息
     */
    fun fetchMemberInfo(callback: WeakSyncCallback?) {
        // When the user is not logged in, the caller gets an error at once and nothing is queued
        // or started.
        if (!userManager.isLoggedIn()) { // 未登录
            callback?.onError("用户未登录")
            return
        }

        synchronized(lock) {
            // A running request takes this caller into its queue. A null callback still starts a
            // request when none is running, but adds nothing to the queue.
            if (isSyncing) {
                callback?.let { pendingCallbacks.add(it) }
                return
            }
            isSyncing = true
            callback?.let { pendingCallbacks.add(it) }
        }

        val goodsApi = ApiServiceProvider.getInstance().getService() as GoodsApi
        // The request's callback is given this manager.
        goodsApi.queryMembershipAuthority().enqueue(MembershipAuthorityCallback(this))
    }

    /**
     * 每 24h 静默拉取一次，其他时间读取本地缓存
     */
    fun checkSyncStatus(callback: SyncCallback?) {
        // With a weak reference, a caller that is collected before the result arrives receives
        // nothing.
        val cb = if (callback != null) WeakSyncCallback(callback) else null
        try {
            // A missing key reads as 0, so the very first check always refreshes. Example: a sync
            // 10 hours ago gives 36,000,000 ms elapsed, which is under 86,400,000, so the cached
            // path is taken.
            val lastSyncTime = SpUtils.get(
                context,
                "sp_key_vip_member_last_sync_time",
                0L
            ) as Long
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - lastSyncTime 
            val duration24h = 24L * 60L * 60L * 1000L

            if (elapsedTime > duration24h) {
                val elapsedSeconds = elapsedTime / 1000
                fetchMemberInfo(cb)
                // The timestamp is saved when the request starts rather than when it completes, so
                // the next 24-hour window counts from this attempt.
                SpUtils.put(context, "sp_key_vip_member_last_sync_time", currentTime)
            } else {
                val remainingSeconds = (duration24h - elapsedTime) / 1000
                if (cb != null) {
                    val isVip = userManager.isVip()
                    // Non-members get an empty expiration string.
                    val expirationTime = if (isVip) userManager.getExpirationTime() else ""
                    cb.onResult(expirationTime, isVip)
                }
            }
        } catch (e: Exception) {
            // Any failure in this method, including a stored value that is not a Long, is reported
            // through onError.
            cb?.onError("智能同步检查失败: ${e.message}")
        }
    }
}

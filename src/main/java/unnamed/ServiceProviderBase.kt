package unnamed

import com.tool.baselib.http.model.BaseResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The observer base of the backend calls (also called BaseObserver): a successful envelope gives onSuccess with its
 * result, a refused one or a failed request gives onError with the message, and each call ends with onFinish.
 */
abstract class ServiceProviderBase : Observer<BaseResp<*>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(resp: BaseResp<*>) {
        if (resp.isSuccess) onSuccess(resp.result) else onError(resp.error ?: "请求失败")
    }

    override fun onError(e: Throwable) {
        onError(e.message ?: "网络异常")
        onFinish()
    }

    override fun onComplete() {
        onFinish()
    }

    abstract fun onSuccess(result: Any?)

    open fun onError(message: String) {
    }

    open fun onFinish() {
    }

    open fun onCancel() {
    }
}

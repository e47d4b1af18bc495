/*
 * A coroutine dispatcher that runs queued blocks on a Looper thread, draining them from whichever
 * fires first: a Handler post or the next Choreographer frame callback, both pointing at the same
 * trampoline. dispatch appends under the lock and schedules the trampoline only when no drain is
 * pending. The frame path also runs the registered frame callbacks, swapping the live list with a
 * spare, so callbacks added while a frame runs land in the other list and wait for the next frame.
 * The companion builds dispatcher-plus-frame-clock contexts: one created lazily for the main
 * thread, and one per Looper thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.Choreographer.FrameCallback
import androidx.core.os.HandlerCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class ChoreographerDispatcher(val choreographer: Choreographer,val handler: Handler):CoroutineDispatcher(){
    val lock=Any();
    val queue=ArrayDeque<Runnable>();
    /**
     * True from a dispatch until a drain finds the queue empty; while set, further dispatches only
     * enqueue and post nothing.
     */
    var trampolineScheduled=false;
    var frameScheduled=false;

    var frameCallbacks=mutableListOf<FrameCallback>();
    var spareCallbacks=mutableListOf<FrameCallback>();

    private val trampoline=object:FrameCallback,Runnable{
        override fun doFrame(frameTimeNanos:Long){
            // Whichever path runs first cancels the other: the frame removes the pending Handler
            // post here, and run removes the frame callback when no frame callbacks are waiting.
            handler.removeCallbacks(this)
            performTrampolineDispatch()
            val callbacks:MutableList<FrameCallback>
            synchronized(lock){
                if(!frameScheduled)return
                frameScheduled=false;
                callbacks=frameCallbacks;
                frameCallbacks=spareCallbacks;
                spareCallbacks=callbacks;
            }
            for(i in 0 until callbacks.size){
                callbacks[i].doFrame(frameTimeNanos)
            }
            // Clearing the swapped-out list readies it to serve as the spare at the next swap.
            callbacks.clear()
        }

        override fun run(){
            performTrampolineDispatch()
            synchronized(lock){
                if(frameCallbacks.isEmpty()){
                    choreographer.removeFrameCallback(this)
                    frameScheduled=false
                }
            }
        }

    }
    val frameClock=FrameClock(choreographer)


    // Drains the queue until it stays empty, then clears the trampoline flag under the lock.
    fun performTrampolineDispatch(){
        do{
            var queued=takeQueued();
            while(queued!=null){
                queued.run()
                queued=takeQueued()
            }
            val pending=synchronized(lock){
                if(queue.isEmpty()){
                    trampolineScheduled=false
                    false
                }else true
            }
        }while(pending)
    }
    fun takeQueued():Runnable?{
        synchronized(lock){
            if(queue.isEmpty()){return null}
            else return queue.removeFirst()
        }
    }
    override fun dispatch(context: CoroutineContext,block: Runnable){
        synchronized(lock){
            queue.addLast(block)
            if(!trampolineScheduled){
                trampolineScheduled=true
                handler.post(trampoline)
                if(!frameScheduled){
                    frameScheduled=true;
                    choreographer.postFrameCallback(trampoline)
                }
            }
        }
    }
    companion object{
        val mainFrameClock:CoroutineContext by lazy(MainDispatcherFactory)

        val currentThreadFrameClock:ThreadLocal<CoroutineContext> =object:ThreadLocal<CoroutineContext>(){
            override fun initialValue():CoroutineContext{
                val choreographer = Choreographer.getInstance()
                // Throws on threads without a Looper, since the async Handler is built on it.
                val looper=Looper.myLooper()?:error("no Looper on this thread")
                val handler= HandlerCompat.createAsync(looper)
                val dispatcher=ChoreographerDispatcher(choreographer,handler)
                return dispatcher+dispatcher.frameClock
            }
        }
    }
}

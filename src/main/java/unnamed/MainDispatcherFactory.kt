package unnamed

import android.os.Looper
import android.view.Choreographer
import androidx.core.os.HandlerCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/** Builds the main-thread dispatcher together with its frame clock; off the main thread the Choreographer is fetched on the main dispatcher. */
val MainDispatcherFactory:()->CoroutineContext=fun()= (if(Looper.myLooper()==Looper.getMainLooper()){
    Choreographer.getInstance()
} else {
    // Choreographer.getInstance is per thread, so the main one is fetched on the main thread. This
    // blocks the caller until that finishes.
    runBlocking(Dispatchers.Main) {  Choreographer.getInstance() }
}).let{
    val dispatcher=ChoreographerDispatcher(it,HandlerCompat.createAsync(Looper.getMainLooper()))
    dispatcher+dispatcher.frameClock
}

package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A pool of recycled segments, split into buckets chosen by thread id so that
 * threads rarely contend for the same bucket.
 */
internal object SegmentPool {
    /** Placed in a bucket while a thread is taking from it, so other threads leave it alone. */
    val EMPTY = Segment(ByteArray(0), 0, 0, shared = false, owner = false)

    /** The most bytes a single bucket may hold. */
    const val MAX_SIZE = 64 * 1024 // 64 КиБ

    /**
     * The number of buckets. It is a power of two, so a thread id masked with
     * (count - 1) gives a bucket index.
     */
    val HASH_BUCKET_COUNT =
       Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    val hashBuckets = Array(HASH_BUCKET_COUNT) {
        AtomicReference<Segment?>()
    }

    @JvmStatic
    fun take(): Segment {
        // With 4 processors there are highestOneBit(7) = 4 buckets, so thread id 13 maps to bucket
        // 13 and 3 = 1.
        val firstRef = hashBuckets[(Thread.currentThread().id and (HASH_BUCKET_COUNT - 1L)).toInt()]
        // Swapping in EMPTY claims the bucket until one of the set calls below puts a real value
        // back.
        var nextRef = firstRef.getAndSet(EMPTY)
        if (nextRef === EMPTY) {
            // Another thread is using this bucket, so we allocate a new entry.
            return Segment()
        }
        if (nextRef == null) {
            // The bucket is empty, so we allocate a new entry.
            firstRef.set(null)
            return Segment()
        }

        // Storing the rest of the list also releases the bucket.
        firstRef.set(nextRef.next)
        nextRef.next = null
        nextRef.size = 0
        return nextRef
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        // Shared segments are not pooled
        if (segment.shared) return

        val bucketRef = hashBuckets[(Thread.currentThread().id and (HASH_BUCKET_COUNT - 1L)).toInt()]
        val oldFirst = bucketRef.get()
        if (oldFirst === EMPTY) return  // Another thread is taking from this bucket.
        val oldSize = oldFirst?.size ?: 0
        if (oldSize >= MAX_SIZE) return  // The bucket is full.

        segment.next = oldFirst
        segment.pos = 0
        // size counts every byte in the bucket up to this segment, so 64 KiB allows 8 segments of
        // 8192.
        segment.size = oldSize + 8192
        // If the bucket changed meanwhile, the segment is dropped.
        if (!bucketRef.compareAndSet(oldFirst, segment)) {
            segment.next = null
        }
    }
}

/*
 * Indexes stroke items by their page-space bounds in a grid of square tiles, so a viewport query
 * returns only strokes near the visible area. add computes an item's bounds, stores a StrokeEntry
 * by id and registers it in every tile bucket the bounds span, remembering those keys so
 * removeFromTiles can undo exactly that set. A bucket keeps a flat list until it reaches
 * bucketSplitSize entries, then moves them into a Node quadtree rooted at the tile bounds. query
 * maps the screen rectangle back to page space, visits the overlapping buckets, deduplicates hits
 * and returns them sorted by id. Index state is guarded by lock, while enabled is read outside it.
 */
package unnamed;

import android.graphics.Rect;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * 可见层轻量索引器
 * <p>
 * 查询时先按屏幕范围筛出候选 stroke，结果按 id 排序返回。
 */
public final class VisibleStrokeIndexer implements SpatialIndex {

    // 按 id 稳定排序：
    // 保证即使 query 覆盖多个 bucket，也不会因为 HashSet/bucket 顺序导致前后层次抖动。
    public static final Comparator<BoardItem> ID_COMPARATOR = new Comparator<BoardItem>() {
        @Override
        public int compare(BoardItem a, BoardItem b) {
            // Null items compare as id 0, so they sort alongside any item whose id is 0 instead of
            // throwing.
            long ida = a == null ? 0L : a.id;
            long idb = b == null ? 0L : b.id;
            return Long.compare(ida, idb);
        }
    };

    // 所有对索引状态的读写都走同一把锁：
    // 1. 保证桶结构 / 引用计数不会被并发修改撕裂
    // 2. 确保查询线程拿到的是一致快照
    public final Object lock = new Object();

    // 一个 tile 桶对应 tileSize x tileSize 像素空间范围
    public final int tileSize;

    // 单个桶内元素达到该数量时开始构造轻量四叉树，避免大桶退化成线性扫描
    public final int bucketSplitSize;

    // 树节点拆分阈值：节点局部元素少于它时优先保持扁平列表，降低构树成本
    public final int nodeSplitSize;

    // 树最大深度：防止极端场景下为了少量收益而过度拆分
    public final int maxDepth;

    // 索引开关：关闭时直接旁路
    public volatile boolean enabled = true;

    // strokeId -> entry
    // 用于根据 stroke id 反查当前引用
    public final LongSparseArray<StrokeEntry> entriesById = new LongSparseArray<>();

    // tileKey -> bucket
    // 一个 stroke 的 bounds 会覆盖一到多个 tile，维护 bucket 是为了快速缩小候选集合
    public final LongSparseArray<Bucket> buckets = new LongSparseArray<>();

    public VisibleStrokeIndexer(int requestedTileSize) {
        // Tiles are at least 64 px wide; for example, a request of 32 yields 64, while 300 stays
        // 300.
        int normalizedTileSize = Math.max(64, requestedTileSize);
        this.tileSize = normalizedTileSize;

        // 桶内元素较多后再建树，
        // 这样可以避免稀疏页面频繁创建树结构带来的额外对象开销。
        this.bucketSplitSize = Math.max(32, 160);

        // 树内部再做二次拆分，阈值稍小一些，能更快把大桶拆成可裁剪子块。
        this.nodeSplitSize = Math.max(16, 48);

        // 限制树深度，避免为了极少数极端页付出太高构树成本。
        this.maxDepth = Math.max(1, 4);
    }

    /**
     * 重置索引
     */
    @Override
    public void reset() {
        // Both maps are cleared under one lock so no query sees entries without buckets. A later
        // add of the same id finds no previous entry and inserts fresh.
        synchronized (lock) {
            entriesById.clear();
            buckets.clear();
        }
    }

    /**
     * 添加一个绘制项：计算其 bounds 后写入覆盖到的全部 tile 桶。
     */
    @Override
    public void add(BoardItem item) {
        // Only ShapeStrokeItem instances are indexed. Items with null geometry or null or empty
        // bounds are also dropped without touching the index.
        if (!enabled || !(item instanceof ShapeStrokeItem)) return;
        StrokeGeometry geometry = item.geometry;
        Rect rect;
        StrokeEntry entry;
        // Bounds are computed from the geometry's current transform and offsets before taking the
        // lock, keeping that work out of the critical section.
        if (geometry != null
                && (rect = geometry.boundsAt(geometry.transform, geometry.offsetX, geometry.offsetY)) != null
                && !rect.isEmpty()) {
            // 保存 bounds 副本，避免与 geometry 共享可变 Rect
            entry = new StrokeEntry(item, new Rect(rect));
        } else {
            entry = null;
        }
        if (entry == null) {
            return;
        }
        synchronized (lock) {
            // Re-adding an id first unregisters the old entry from its cached tiles, so a moved
            // stroke does not linger in buckets it no longer covers.
            StrokeEntry previous = entriesById.get(item.id);
            if (previous != null) {
                removeFromTiles(previous);
            }
            entriesById.put(item.id, entry);
            insertIntoTiles(entry);
        }
    }

    /**
     * 移除一个已从当前页撤回/删除的绘制项。
     */
    @Override
    public void remove(BoardItem item) {
        // While disabled, remove leaves any existing entry in place.
        if (!enabled) return;
        synchronized (lock) {
            StrokeEntry entry = entriesById.get(item.id);
            // 防御式判空：避免命令顺序失配或重复 undo 时把整个索引结构打坏
            if (entry == null) return;
            // Tiles are cleared using the entry's cached keys before the id mapping is dropped.
            removeFromTiles(entry);
            entriesById.remove(item.id);
        }
    }

    /**
     * 查询视口内可能命中的 stroke 候选。
     *
     * @param visibleRect 当前可视区域（屏幕坐标）
     * @param scale       当前画布缩放
     * @param tx          当前画布平移 X
     * @param ty          当前画布平移 Y
     * @return 候选 stroke 引用列表及查询统计
     */
    @Override
    public QueryResult query(Rect visibleRect, float scale, float tx, float ty) {
        if (!enabled || visibleRect.isEmpty()) {
            return new QueryResult(
                    Collections.<BoardItem>emptyList(),
                    false,
                    true,
                    0,
                    0
            );
        }

        // A zero or negative scale is treated as 1, avoiding division by zero and a mirrored query
        // area.
        float effectiveScale = scale <= 0f ? 1f : scale;
        // 传入的是“当前屏幕可见区域”；
        // 这里把它反变换成页面坐标，后续和 stroke bounds（页面坐标）做相交筛选。
        float leftPage = (visibleRect.left - tx) / effectiveScale;
        // Each edge inverts screen = page * scale + translation; for example, left 100, tx 20,
        // scale 2 gives leftPage 40.
        float rightPage = (visibleRect.right - tx) / effectiveScale;
        float topPage = (visibleRect.top - ty) / effectiveScale;
        float bottomPage = (visibleRect.bottom - ty) / effectiveScale;

        // Taking min and max keeps the rect ordered, and floor and ceil round outward; for
        // example, 40.5 to 90.2 becomes 40 to 91.
        int minX = (int) Math.floor(Math.min(leftPage, rightPage));
        int maxX = (int) Math.ceil(Math.max(leftPage, rightPage));
        int minY = (int) Math.floor(Math.min(topPage, bottomPage));
        int maxY = (int) Math.ceil(Math.max(topPage, bottomPage));

        // 这里额外加一点边距，避免屏幕边缘处“刚好擦边”的笔迹被量化误差裁掉
        final int expand = 12;
        // The query rect is the rounded page range grown by the margin on every side, for example
        // 40..91 becomes 28..103.
        Rect queryRect = new Rect();
        queryRect.left = minX - expand;
        queryRect.top = minY - expand;
        queryRect.right = maxX + expand;
        queryRect.bottom = maxY + expand;

        // A rect widened by 24 units is only empty if the int edges wrapped around, for example
        // after extreme coordinates saturated the casts.
        if (queryRect.isEmpty()) {
            return new QueryResult(
                    Collections.<BoardItem>emptyList(),
                    false,
                    true,
                    0,
                    0
            );
        }

        // 这里使用 LinkedHashSet：
        // 一个 stroke 可能跨多个 tile，多桶命中时要去重；
        // 同时保留“首次插入顺序”，后续转成列表后只按 id 做唯一确定的稳定整理，
        // 避免重复项与 HashSet 进一步扰动层次。
        LinkedHashSet<StrokeEntry> merged = new LinkedHashSet<>();
        int matchedBucketCount = 0;
        synchronized (lock) {
            // No buckets means nothing to scan, and the loop below is skipped entirely.
            if (entriesById.size() == 0 || buckets.size() == 0) {
                return new QueryResult(
                        Collections.<BoardItem>emptyList(),
                        false,
                        true,
                        0,
                        0
                );
            }

            // Tile ranges are inclusive at both ends; with 256 px tiles, 28..524 visits tile
            // columns 0, 1 and 2.
            int startX = tileIndex(queryRect.left);
            int endX = tileIndex(queryRect.right);
            int startY = tileIndex(queryRect.top);
            int endY = tileIndex(queryRect.bottom);
            for (int ty2 = startY; ty2 <= endY; ty2++) {
                for (int tx2 = startX; tx2 <= endX; tx2++) {
                    // 把 tile 的二维坐标压成单个 long 作为 LongSparseArray 的 key
                    long bucketKey = ((long) tx2 << 32) ^ (ty2 & 0xffffffffL);
                    // The key packing must match insertIntoTiles exactly, or lookups miss buckets
                    // that exist.
                    Bucket bucket = buckets.get(bucketKey);
                    if (bucket == null) continue;
                    // The count includes every existing bucket visited, even those rejected by the
                    // bounds test below.
                    matchedBucketCount++;
                    // 桶级 quick reject：整个 tile 都不与 query 相交时，内部元素无需再逐个判断。
                    if (!Rect.intersects(bucket.bounds, queryRect)) continue;

                    if (bucket.node != null) {
                        // 密集 tile 走树查询，避免桶内所有 stroke 都被线性 Rect 相交测试。
                        bucket.node.collect(queryRect, merged);
                    } else {
                        // 轻量 tile 继续走线性路径，避免为了少量元素构树导致额外分配。
                        for (StrokeEntry entry : bucket.entries) {
                            if (!Rect.intersects(entry.bounds, queryRect)) continue;
                            merged.add(entry);
                        }
                    }
                }
            }
        }

        if (merged.isEmpty()) {
            return new QueryResult(
                    Collections.<BoardItem>emptyList(),
                    true,
                    true,
                    matchedBucketCount,
                    0
            );
        }

        // Strokes are unwrapped in first-hit order, which the id sort below then replaces.
        ArrayList<BoardItem> result = new ArrayList<>(merged.size());
        for (StrokeEntry entry : merged) {
            result.add(entry.stroke);
        }

        // Sorting by id makes the order independent of tile traversal, so overlapping strokes keep
        // a stable draw order across queries.
        Collections.sort(result, ID_COMPARATOR);
        return new QueryResult(result, true, false, matchedBucketCount, result.size());
    }

    /**
     * 将单个 stroke 的 bounds 写入它覆盖到的全部 tile 桶。
     */
    public void insertIntoTiles(StrokeEntry entry) {
        // The caller must hold lock and must already have removed any earlier entry for the same
        // stroke, as add does.
        Rect bounds = entry.bounds;
        // The right and bottom edges map to tiles too; with 256 px tiles, bounds 0..256 register
        // in columns 0 and 1.
        int startX = tileIndex(bounds.left);
        int endX = tileIndex(bounds.right);
        int startY = tileIndex(bounds.top);
        int endY = tileIndex(bounds.bottom);
        // Guards inverted bounds by recording no tiles, so a later removal has nothing to undo.
        if (startX > endX || startY > endY) {
            entry.tileKeys = new long[0];
            return;
        }
        // 预先按覆盖范围分配数组，避免先塞 ArrayList 再二次拷贝一次。
        long[] keys = new long[(endX - startX + 1) * (endY - startY + 1)];
        int index = 0;
        for (int ty = startY; ty <= endY; ty++) {
            for (int tx = startX; tx <= endX; tx++) {
                // tx fills the high 32 bits, and ty is masked so a negative row does not
                // sign-extend into them; for example, tx 1 and ty -1 give 0x00000001FFFFFFFF.
                long key = ((long) tx << 32) ^ (ty & 0xffffffffL);
                keys[index++] = key;
                Bucket bucket = buckets.get(key);
                if (bucket == null) {
                    bucket = new Bucket(tx, ty, tileSize);
                    buckets.put(key, bucket);
                }
                // Once a bucket has a tree, every later insert goes to it and the flat list stays
                // empty.
                if (bucket.node != null) {
                    bucket.node.insert(entry);
                    continue;
                }
                bucket.entries.add(entry);
                // 当桶内元素已经明显增多时，把该桶升级为轻量四叉树，避免单个热点 tile 持续线性膨胀。
                if (bucket.entries.size() >= bucketSplitSize
                        && bucket.bounds.width() > 1
                        && bucket.bounds.height() > 1) {
                    // The tree root is at depth 0 and covers the tile's full bounds, so every
                    // queued entry intersecting the tile has a place to land.
                    bucket.node = new Node(bucket.bounds, 0, nodeSplitSize, maxDepth);
                    for (StrokeEntry queued : bucket.entries) {
                        bucket.node.insert(queued);
                    }
                    bucket.entries.clear();
                }
            }
        }
        if (index < keys.length) {
            long[] trimmed = new long[index];
            System.arraycopy(keys, 0, trimmed, 0, index);
            entry.tileKeys = trimmed;
        } else {
            entry.tileKeys = keys;
        }
    }

    /**
     * 从该 stroke 曾插入的全部 tile 桶中移除。
     * <p>
     * 这里直接使用 stroke 自己缓存的 tileKeys，而不是再算一遍 bounds 覆盖范围：
     * 1. add/remove 期间 bounds 不应再被修改
     * 2. 直接按保存下来的 key 回删更稳，也能避免重复计算额外开销
     */
    public void removeFromTiles(StrokeEntry entry) {
        // Keys are null after a removal, so removing the same entry twice does nothing.
        long[] keys = entry.tileKeys;
        if (keys == null) return;
        for (long key : keys) {
            Bucket bucket = buckets.get(key);
            if (bucket == null) continue;
            if (bucket.node != null) {
                bucket.node.remove(entry);
                // 子树已全部清空时退回扁平列表模式
                if (bucket.node.isEmpty()) {
                    bucket.node = null;
                }
            } else {
                bucket.entries.remove(entry);
            }
            // Empty buckets leave the map, keeping the size check in query and the bucket count in
            // toString accurate.
            if (bucket.node != null ? bucket.node.isEmpty() : bucket.entries.isEmpty()) {
                buckets.remove(key);
            }
        }
        // Nulling the keys marks the entry as detached from every bucket.
        entry.tileKeys = null;
    }

    /**
     * 根据单个坐标换算其所在的 tile 下标。
     * <p>
     * 这里不用简单的 `x / tileSize`，是为了兼容坐标为负数时的向下取整语义。
     */
    public int tileIndex(int value) {
        // Floor division for negatives; with tileSize 64, 100 gives 1, -1 gives -1, -64 gives -1
        // and -65 gives -2.
        if (value >= 0) return value / tileSize;
        int abs = Math.abs(value);
        return -((abs + tileSize - 1) / tileSize);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 调试用快照描述。
     */
    @Override
    public String toString() {
        // The lock gives a consistent pair of entry and bucket counts.
        synchronized (lock) {
            return String.format(
                    Locale.US,
                    "[VisibleStrokeIndexer] entries=%d, buckets=%d, tile=%dpx",
                    entriesById.size(),
                    buckets.size(),
                    tileSize
            );
        }
    }

    /**
     * 单个 stroke 的缓存项：
     * 1. 直接保存页面当前对象引用，避免再按 id 回查一层。
     * 2. 预先缓存 bounds，避免查询时重复调用 geometry.boundsAt(...)
     * 3. 额外缓存它已经插入过的 tile key 列表，便于稳定移除
     */
    public static final class StrokeEntry {
        public final BoardItem stroke;
        public final Rect bounds;
        /**
         * insertIntoTiles replaces this array, and removeFromTiles sets it to null.
         */
        public long[] tileKeys = new long[0];

        // 查询结果可以直接按 id 顺序返回 stroke 引用，无需再做一次 id -> stroke 的反查。
        public StrokeEntry(BoardItem stroke, Rect bounds) {
            this.stroke = stroke;
            this.bounds = bounds;
        }
    }

    /**
     * 单个 tile 桶。
     * <p>
     * bucket 用来维护 tile 到 entry 的映射关系，快速定位需要参与相交测试的候选 stroke。
     */
    public static final class Bucket {
        // 当前 tile 在 page 坐标系中的范围；局部树根节点就在这个范围内展开。
        public final Rect bounds;
        // bucket 内候选集合：当元素较少时直接保持扁平列表，避免无意义的树构建成本。
        public final ArrayList<StrokeEntry> entries = new ArrayList<>();
        // 当 entries 达到阈值后，为该 tile 构造的轻量四叉树根节点。
        public Node node;

        public Bucket(int tx, int ty, int tileSize) {
            // A tile covers [tx*size, (tx+1)*size); for example, tx -1 with 256 px tiles spans
            // -256 to 0.
            int left = tx * tileSize;
            int top = ty * tileSize;
            bounds = new Rect(left, top, left + tileSize, top + tileSize);
        }
    }

    /**
     * 单个 tile 内的轻量四叉树节点。
     * <p>
     * 这里采用“按 tile 再做一层局部拆分”的方式：
     * 1. 外层 tile 承担全局快速裁剪，直接丢掉不相关区域
     * 2. 内层四叉树帮助密集区域在命中 tile 后继续按局部包围盒裁掉无关 stroke
     */
    public static final class Node {
        public final Rect bounds;
        public final int depth;
        public final int splitThreshold;
        public final int maxDepth;
        public final ArrayList<StrokeEntry> entries = new ArrayList<>();
        public Node[] children;
        /**
         * count rises once per insert call reaching this node, even when the entry is copied into
         * several children.
         */
        public int count;

        public Node(Rect bounds, int depth, int splitThreshold, int maxDepth) {
            // 每个节点持有独立包围盒副本，避免局部计算意外改到上层共享对象。
            this.bounds = new Rect(bounds);
            this.depth = depth;
            this.splitThreshold = splitThreshold;
            this.maxDepth = maxDepth;
        }

        public void insert(StrokeEntry entry) {
            if (children != null) {
                // 一旦节点已经完成拆分，就只保留叶子节点承载元素；
                // 插入动作转成“把 entry 放到与它相交的子节点里”。
                insertIntoChildren(entry);
                // After a split, count no longer drives splitting; it only mirrors decrements made
                // by remove.
                count++;
                return;
            }

            entries.add(entry);
            count++;
            // With the default threshold the 48th entry triggers a split. Nodes at maxDepth never
            // split, so depth-4 leaves absorb everything.
            if (count >= splitThreshold
                    && depth < maxDepth
                    && bounds.width() > 1
                    && bounds.height() > 1) {
                // 延迟到第一次超过阈值后再建子节点。
                if (children == null) {
                    children = new Node[4];
                    // The split point is the midpoint, at least 1 px in; a 0..256 tile splits at
                    // 128 into two 128 px halves per axis.
                    int splitLeft = bounds.left + Math.max(1, bounds.width() / 2);
                    int splitTop = bounds.top + Math.max(1, bounds.height() / 2);
                    children[0] = new Node(new Rect(bounds.left, bounds.top, splitLeft, splitTop), depth + 1, splitThreshold, maxDepth);
                    children[1] = new Node(new Rect(splitLeft, bounds.top, bounds.right, splitTop), depth + 1, splitThreshold, maxDepth);
                    children[2] = new Node(new Rect(bounds.left, splitTop, splitLeft, bounds.bottom), depth + 1, splitThreshold, maxDepth);
                    children[3] = new Node(new Rect(splitLeft, splitTop, bounds.right, bounds.bottom), depth + 1, splitThreshold, maxDepth);
                }
                // 拆分时把当前节点积压的候选重新散发到四个子节点，
                // 之后父节点只保留“分叉语义”，真正的精细裁剪全部下沉到子树。
                for (StrokeEntry queued : entries) {
                    insertIntoChildren(queued);
                }
                entries.clear();
            }
        }

        public void insertIntoChildren(StrokeEntry entry) {
            if (children == null) {
                entries.add(entry);
                return;
            }
            // 允许一个 stroke 落到多个子节点；查询时会用 LinkedHashSet 去重。
            // 这样比“只放中心子节点”更稳，避免边界附近的笔迹在子树裁剪时漏命中。
            for (Node child : children) {
                // Rect.intersects is strict, so an entry that only touches a child's edge is not
                // placed in that child.
                if (child == null || !Rect.intersects(child.bounds, entry.bounds)) continue;
                child.insert(entry);
            }
        }

        public void collect(Rect queryRect, LinkedHashSet<StrokeEntry> merged) {
            // Non-overlapping subtrees are pruned here before any leaf is scanned.
            if (!Rect.intersects(bounds, queryRect)) return;
            if (children == null) {
                for (StrokeEntry entry : entries) {
                    if (!Rect.intersects(entry.bounds, queryRect)) continue;
                    merged.add(entry);
                }
                return;
            }
            for (Node child : children) {
                if (child == null) continue;
                child.collect(queryRect, merged);
            }
        }

        /**
         * Emptiness is read from the leaves recursively rather than from count.
         */
        public boolean isEmpty() {
            if (children == null) {
                return entries.isEmpty();
            }
            for (Node child : children) {
                if (child != null && !child.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        public void remove(StrokeEntry entry) {
            if (children == null) {
                // StrokeEntry does not override equals, so removal matches by identity.
                if (entries.remove(entry)) {
                    count = Math.max(0, count - 1);
                }
                return;
            }
            boolean touched = false;
            for (Node child : children) {
                // Removal follows the same routing as insertIntoChildren, so the entry's cached
                // bounds must be unchanged since insertion.
                if (child == null || !Rect.intersects(child.bounds, entry.bounds)) continue;
                child.remove(entry);
                touched = true;
            }
            if (touched) {
                // The count is decremented once per node, matching the single increment made when
                // the entry was inserted.
                count = Math.max(0, count - 1);
            }
        }
    }
}

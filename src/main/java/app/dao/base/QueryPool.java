/*
 * Hands out one query per thread, built by the subclass through createQuery and cached by thread
 * id as a weak reference so unused queries can be garbage-collected. getQuery returns the cached
 * query after copying initialValues back over its parameters, or builds and caches a new one.
 * reuse keeps a query on its own thread after the same reset and otherwise falls back to getQuery.
 * Cache access is guarded by synchronizing on queryCache.
 */
package app.dao.base;

import android.util.SparseArray;

import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

import app.util.text.codec.strings.StringDecoder;

public abstract class QueryPool<T, Q extends AbstractQuery<T>> {

    public final AbstractDao<T, ?> dao;
    public final SparseArray<WeakReference<Q>> queryCache;
    public final String sql;
    public final String[] initialValues;

    public QueryPool(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.initialValues = initialValues;
        this.queryCache = new SparseArray<>();
    }

    public abstract Q createQuery();

    public Q reuse(Q query) {
        if (Thread.currentThread() == query.initiatingThread) {
            // Resets only the first initialValues.length entries, so query.values must be at least
            // that long.
            System.arraycopy(initialValues, 0, query.values, 0, initialValues.length);
            return query;
        } else {
            return getQuery();
        }
    }

    public Q getQuery() {
        // The kernel thread id keys the cache.
        int threadId = android.os.Process.myTid();
        if (threadId == 0) {
            // Fall back to the Java thread id when no native thread id is available
            long id = Thread.currentThread().getId();
            // Ids beyond the int range cannot be SparseArray keys, so they throw instead.
            if (id >= 0 && id <= Integer.MAX_VALUE) {
                threadId = (int) id;
            } else {
                throw new RuntimeException(
                        StringDecoder.decode(new byte[]{}, 106)
                                + id);
            }
        }
        synchronized (queryCache) {
            WeakReference<Q> queryRef = queryCache.get(threadId);
            Q query = queryRef != null ? queryRef.get() : null;
            if (query == null) {
                // Drops dead entries before adding, so the cache does not keep growing with ids of
                // finished threads.
                cleanupCache();
                query = createQuery();
                // Once callers drop the query, this entry empties and a later cleanupCache removes
                // it.
                queryCache.put(threadId, new WeakReference<Q>(query));
            } else {
                System.arraycopy(initialValues, 0, query.values, 0, initialValues.length);
            }
            return query;
        }
    }

    public void cleanupCache() {
        synchronized (queryCache) {
            // Walks backwards so removing an entry does not shift the positions still to be
            // visited.
            for (int i = queryCache.size() - 1; i >= 0; i--) {
                if (queryCache.valueAt(i).get() == null) {
                    queryCache.remove(queryCache.keyAt(i));
                }
            }
        }
    }
}

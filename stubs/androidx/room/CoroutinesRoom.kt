/*
 * Stand-in for androidx.room.CoroutinesRoom of room-ktx (not served by the registry): the DAO's
 * suspend methods run their Callable on Dispatchers.IO, inside a transaction when asked.
 */
package androidx.room

import android.os.CancellationSignal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
            withContext(Dispatchers.IO) {
                if (inTransaction) db.runInTransaction(callable) else callable.call()
            }

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>
        ): R = execute(db, inTransaction, callable)
    }
}

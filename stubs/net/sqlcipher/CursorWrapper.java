// Stand-in for SQLCipher for Android: a platform cursor seen as a SQLCipher cursor.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}

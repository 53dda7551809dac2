// Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher): its native code does
// not load under Robolectric, so the database is the platform's SQLite, unencrypted.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}

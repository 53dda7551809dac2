/*
 * Keeps one process-wide list of LogEntry objects and persists it with Java serialization to a
 * file on external storage. The list is loaded the first time the singleton is built, and again
 * whenever getEntries or getMergedEntries is called. The whole list is rewritten after each add,
 * each successful replace and each removal call. Public methods synchronize on the instance, so
 * lookups, merges and edits never interleave. Loading accepts only primitives, java.lang,
 * java.util and LogEntry's package. Lookups return the stored objects themselves; only
 * getMergedEntries hands back copies.
 */
package com.a.a.a.a.log;

import android.os.Environment;

import com.media.sdk.base.core.client.SdkClient;
import com.media.sdk.base.core.model.LogEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogStore {
    /**
     * Created lazily by getInstance and never reset, so one store serves the whole process.
     */
    private static LogStore instance = null;
    /**
     * Computed once when the class loads, from the external storage root and SdkClient.folderName;
     * a later change to folderName does not move the file.
     */
    private static final String logFilePath = Environment.getExternalStorageDirectory().getPath() + "/examplesdk/vcop" + "/" + SdkClient.folderName + "/vcop.log";
    /**
     * The single live list. loadFromFile swaps this reference, so a list handed out before a
     * reload may no longer be the one the store edits.
     */
    private List<LogEntry> entries = new ArrayList();

    private LogStore() {
    }

    /**
     * The method lock and the inner block both lock LogStore.class. The first call builds the
     * store and reads the file; every later call returns that same object.
     */
    public static synchronized LogStore getInstance() {
        LogStore logStore;
        synchronized (LogStore.class) {
            if (instance == null) {
                instance = new LogStore();
                instance.loadFromFile();
            }
            logStore = instance;
        }
        return logStore;
    }

    public synchronized List<LogEntry> getEntries() {
        // Reloads from disk before returning the live list. Changes a caller makes to it reach the
        // file only when a later add, replace or remove saves.
        loadFromFile();
        return this.entries;
    }

    /**
     * Serializes the whole list as one object, overwriting the file. I/O errors are printed and
     * swallowed, so memory and disk can differ after a failure.
     */
    private void saveToFile() {
        // A null list becomes an empty one and nothing is written, so the existing file is left as
        // it was.
        if (this.entries == null) {
            this.entries = new ArrayList();
            return;
        }
        File tempFile = new File(logFilePath);
        // Only missing parent directories are created, and the mkdirs result is ignored; if
        // creation fails, it shows up as a FileNotFoundException when the stream opens below.
        if (!tempFile.exists()) {
            File tempPath = tempFile.getParentFile();
            if (tempPath != null && !tempPath.exists()) {
                tempPath.mkdirs();
            }
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(logFilePath));
            out.writeObject(this.entries);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadFromFile() {
        ObjectInputStream ois = null;
        try {
            // resolveClass runs for every class descriptor in the stream, so a class outside
            // isLogClass's allowed set aborts the read with InvalidClassException before it is
            // instantiated.
            ois = new ObjectInputStream(new FileInputStream(logFilePath)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isLogClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in log file");
                    }
                    return super.resolveClass(desc);
                }
            };
            // The cast is unchecked; elements are treated as LogEntry only where other methods
            // read them.
            this.entries = (List) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // On any failure the previous list stays in place. A null read result becomes an empty
            // list, so callers never see null after a load.
            if (this.entries == null) {
                this.entries = new ArrayList();
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts a class name as the stream reports it. Example: "[Ljava.lang.String;" loses its "["
     * to give "Ljava.lang.String;", then its L and ; to give "java.lang.String", which is allowed.
     * "[I" reduces to "I", a one-letter primitive code, and is accepted at once.
     */
    private static boolean isLogClass(String name) {
        String className = name;
        while (className.startsWith("[")) {
            className = className.substring(1);
        }
        if (className.length() == 1) {
            return true;
        }
        if (className.startsWith("L") && className.endsWith(";")) {
            className = className.substring(1, className.length() - 1);
        }
        String entryName = LogEntry.class.getName();
        // LogEntry's package name with its trailing dot, so classes in that package and in its
        // subpackages pass.
        String modelPackage = entryName.substring(0, entryName.lastIndexOf('.') + 1);
        return className.startsWith("java.lang.") || className.startsWith("java.util.") || className.startsWith(modelPackage);
    }

    /**
     * Makes a deep copy through a serialization round trip in memory. On any failure it returns
     * the same object, so a caller changing the result would then change the stored entry.
     */
    private static LogEntry copyEntry(LogEntry entry) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(entry);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            LogEntry copy = (LogEntry) in.readObject();
            in.close();
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Returns one entry per name, whose weight is the sum of the weights of every entry with that
     * name. Example: A(2), B(1), A(3) gives A with weight 5 and B with weight 1. Result order
     * follows HashMap iteration, not list order.
     */
    public synchronized List<LogEntry> getMergedEntries() {
        loadFromFile();
        List<LogEntry> newList = new ArrayList();
        Map<String, List<LogEntry>> mapEntries = new HashMap();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            LogEntry entry = (LogEntry) it.next();
            if (this.entries.size() == 0) {
                break;
            } else if (mapEntries.containsKey(entry.getName())) {
                List<LogEntry> list = (List) mapEntries.get(entry.getName());
                if (list != null) {
                    list.add(entry);
                    LogEntry head = (LogEntry) list.get(0);
                    // the first entry of a name carries the running total weight
                    head.setWeight(head.getWeight() + entry.getWeight());
                }
            } else {
                List<LogEntry> nameList = new ArrayList();
                // Only the head is a copy, so adding weights into it leaves the stored entries
                // untouched.
                nameList.add(copyEntry(entry));
                mapEntries.put(entry.getName(), nameList);
            }
        }
        for (Map.Entry<String, List<LogEntry>> nameEntry : mapEntries.entrySet()) {
            List<LogEntry> entriesOfName = (List) nameEntry.getValue();
            if (entriesOfName != null && entriesOfName.size() > 0) {
                newList.add(entriesOfName.get(0));
            }
        }
        mapEntries.clear();
        return newList;
    }

    /**
     * Linear scan for an exact id match by compareTo; a null id gives false.
     */
    public synchronized boolean containsId(String id) {
        boolean found = false;
        if (id != null) {
            if (this.entries != null) {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    LogEntry entry = (LogEntry) it.next();
                    if (this.entries.size() == 0) {
                        found = false;
                        break;
                    } else if (entry != null && entry.getId().compareTo(id) == 0) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    public synchronized boolean containsName(String name) {
        boolean found = false;
        if (name != null) {
            if (this.entries != null) {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    LogEntry entry = (LogEntry) it.next();
                    if (this.entries.size() == 0) {
                        found = false;
                        break;
                    } else if (entry != null && entry.getName().compareTo(name) == 0) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * If an entry with this name exists, the first one with that name and that entry's type is
     * replaced by the new entry. Otherwise the new entry is appended and saved.
     */
    public synchronized void addOrUpdateByName(LogEntry entry) {
        if (entry != null) {
            LogEntry existing = findByName(entry.getName());
            if (existing != null) {
                // The existing entry's type is passed so that the replacement targets the slot
                // findByName found, even when the new entry has a different type.
                replaceEntry(entry, entry.getName(), existing.getType());
            } else {
                this.entries.add(entry);
                saveToFile();
            }
        }
    }

    /**
     * Matches on both type and name, so an entry with the same name but another type is appended
     * as a separate entry.
     */
    public synchronized void addOrUpdateByTypeAndName(LogEntry entry) {
        if (entry != null) {
            if (findByTypeAndName(entry.getType(), entry.getName()) != null) {
                replaceEntry(entry, entry.getName(), entry.getType());
            } else {
                this.entries.add(entry);
                saveToFile();
            }
        }
    }

    /**
     * Returns the first stored entry whose id equals the argument, or null.
     */
    public synchronized LogEntry findById(String id) {
        LogEntry logEntry = null;
        if (id == null || id == "") {
            logEntry = null;
        } else if (this.entries == null) {
            logEntry = null;
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                if (this.entries.size() == 0) {
                    logEntry = null;
                    break;
                } else if (entry != null && entry.getId().compareTo(id) == 0) {
                    return entry;
                }
            }
        }
        return logEntry;
    }

    public synchronized LogEntry findByName(String name) {
        LogEntry logEntry = null;
        if (name == null || name == "") {
            logEntry = null;
        } else if (this.entries == null) {
            logEntry = null;
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                if (this.entries.size() == 0) {
                    logEntry = null;
                    break;
                } else if (entry != null && entry.getName().compareTo(name) == 0) {
                    return entry;
                }
            }
        }
        return logEntry;
    }

    /**
     * Returns null for a null or empty names array. Otherwise it returns the matching entries in
     * list order, each at most once even if its name repeats in names.
     */
    public synchronized List<LogEntry> findByNames(String[] names) {
        List<LogEntry> findedEntries;
        if (names == null || names.length < 1) {
            findedEntries = null;
        } else if (this.entries == null) {
            findedEntries = null;
        } else {
            findedEntries = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                if (this.entries.size() == 0) {
                    break;
                } else if (entry != null) {
                    int length = names.length;
                    int i = 0;
                    while (i < length) {
                        if (entry.getName().equals(names[i])) {
                            findedEntries.add(entry);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
        return findedEntries;
    }

    /**
     * Returns every entry with the given name in list order: an empty list when none match, null
     * for a null name.
     */
    public synchronized List<LogEntry> findAllByName(String name) {
        List<LogEntry> findedEntries;
        if (name == null || name == "") {
            findedEntries = null;
        } else if (this.entries == null) {
            findedEntries = null;
        } else {
            findedEntries = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                if (this.entries.size() == 0) {
                    break;
                } else if (entry != null && entry.getName().compareTo(name) == 0) {
                    findedEntries.add(entry);
                }
            }
        }
        return findedEntries;
    }

    /**
     * Returns the first entry matching both type and name, or null.
     */
    public synchronized LogEntry findByTypeAndName(int type, String name) {
        LogEntry logEntry = null;
        if (this.entries == null) {
            logEntry = null;
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                if (this.entries.size() == 0) {
                    logEntry = null;
                    break;
                } else if (entry != null && entry.getType() == type && entry.getName().compareTo(name) == 0) {
                    return entry;
                }
            }
        }
        return logEntry;
    }

    /**
     * Private and without its own lock; every caller is synchronized. It saves only when a match
     * is replaced; with no match, the list and the file stay unchanged.
     */
    private void replaceEntry(LogEntry sourceEntry, String name, int type) {
        if (this.entries != null && sourceEntry != null && name != null && name != "") {
            Iterator it = this.entries.iterator();
            int index = 0;
            while (it.hasNext()) {
                LogEntry entry = (LogEntry) it.next();
                if (this.entries.size() != 0 && entry != null) {
                    if (entry.getName().compareTo(name) == 0 && entry.getType() == type) {
                        // set replaces an element without a structural change, so the open
                        // iterator stays valid; the method returns right after.
                        this.entries.set(index, sourceEntry);
                        saveToFile();
                        return;
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Removes every entry with the name through the iterator, which avoids a
     * ConcurrentModificationException. It then saves even when nothing was removed.
     */
    public synchronized void removeByName(String name) {
        if (this.entries != null) {
            if (name != null && name != "") {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    LogEntry entry = (LogEntry) it.next();
                    if (entry != null && entry.getName().compareTo(name) == 0) {
                        it.remove();
                    }
                }
                saveToFile();
            }
        }
    }

    /**
     * An entry is removed if its name equals any element of names.
     */
    public synchronized void removeByNames(String[] names) {
        if (this.entries != null) {
            if (names != null && names.length >= 1) {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    LogEntry entry = (LogEntry) it.next();
                    if (entry != null) {
                        int length = names.length;
                        int i = 0;
                        while (i < length) {
                            if (entry.getName().compareTo(names[i]) == 0) {
                                it.remove();
                                // Stops after one removal, because a second it.remove() on the
                                // same element would throw IllegalStateException.
                                break;
                            }
                            i++;
                        }
                    }
                }
                saveToFile();
            }
        }
    }
}

package com.velmeren.astrotv.basecodefromaldiproject;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Looper;

import com.velmeren.astrotv.basecodefromaldiproject.base.BaseApplicationService;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Abstract base class for all data stores.
 *
 * @param <M>
 *            the type of the DAO master associated with this store
 * @param <S>
 *            the type of the DAO session associated with this store
 */
public abstract class BaseStore<M extends AbstractDaoMaster, S extends AbstractDaoSession> extends BaseApplicationService {

    private BaseDatabaseHelper databaseHelper;
    private M daoMaster;
    private S daoSession;
    private ThreadLocal<TransactionMonitor> transactionMonitor;

    /**
     * Subclasses call this instead of onCreate(). Both arguments are checked before anything is
     * initialised. The session created here is the one shared by main-thread callers.
     */
    protected void onCreate(BaseDatabaseHelper databaseHelper, M daoMaster) {
        if (databaseHelper == null)
            throw new IllegalArgumentException("databaseHelper");
        if (daoMaster == null)
            throw new IllegalArgumentException("daoMaster");
        super.onCreate();
        this.databaseHelper = databaseHelper;
        this.daoMaster = daoMaster;
        this.daoSession = (S) daoMaster.newSession();
        this.transactionMonitor = new ThreadLocal<TransactionMonitor>();
    }

    /**
     * Use onCreate(BaseDatabaseHelper, M) instead.
     */
    @Override
    public void onCreate() {
        // BaseApplication calls onCreate() on every registered service. A store subclass must
        // override it and call onCreate(BaseDatabaseHelper, M), or startup fails here.
        throw new IllegalStateException();
    }

    @Override
    public void onTerminate() {
        // Closes the database when the application terminates. The store is not usable afterwards.
        this.databaseHelper.close();
    }

    @Override
    public void onLowMemory() {
        SQLiteDatabase.releaseMemory();
    }

    /**
     * Returns the ThreadLocal transaction monitor
     */
    private TransactionMonitor getTransactionMonitor() {
        // Each thread gets its own monitor, matching SQLiteDatabase, where a transaction belongs
        // to the thread that began it.
        TransactionMonitor monitor = this.transactionMonitor.get();
        if (monitor == null) {
            monitor = new TransactionMonitor();
            this.transactionMonitor.set(monitor);
        }
        return monitor;
    }

    /**
     * Adds a transaction listener to the ThreadLocal transaction monitor. The listener is removed from the
     * monitor when the current transaction is committed or rolled back.
     *
     * @param listener
     *            the transaction listener
     */
    public void addTransactionListener(SQLiteTransactionListener listener) {
        // A listener added while no transaction is active waits in the monitor and fires with the
        // next outermost transaction on this thread.
        getTransactionMonitor().addTransactionListener(listener);
    }

    /**
     * Adds a new transaction listener to delete the given files either on commit or rollback.
     *
     * @param when
     *            tells whether the files should be deleted on commit or rollback.
     * @param files
     *            the files to delete
     */
    public void addDeleteFilesTransactionListener(DeleteFilesTransactionListener.When when, File... files) {
        addTransactionListener(new DeleteFilesTransactionListener(when, files));
    }

    /**
     * Begins a new transaction. This method should be called when the first database operation is performed
     * within a transaction and every endTransaction() call should be balanced with this call. The listener is
     * removed from the monitor when the current transaction is committed or rolled back.
     *
     * @param listener
     *            the transaction listener
     * @see beginTransaction()
     */
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        SQLiteDatabase database = this.daoMaster.getDatabase();
        TransactionMonitor transactionMonitor = getTransactionMonitor();
        // Only the outermost transaction registers the monitor with SQLite. Nested begins pass
        // their listener directly to the database instead of adding it to the monitor.
        if (transactionMonitor.isActive()) {
            database.beginTransactionWithListener(listener);
        } else {
            transactionMonitor.addTransactionListener(listener);
            // SQLite calls the monitor's onBegin here, which marks it active. A null listener is
            // dropped by the monitor.
            database.beginTransactionWithListener(transactionMonitor);
        }
    }

    /**
     * Begins a new transaction. This method should be called when the first database operation is performed
     * within a transaction and every endTransaction() call should be balanced with this call.
     *
     * @see beginTransactionWithListener(SQLiteTransactionListener)
     */
    public void beginTransaction() {
        beginTransactionWithListener(null);
    }

    /**
     * Marks the transaction as successful.
     */
    public void setTransactionSuccessful() {
        this.daoMaster.getDatabase().setTransactionSuccessful();
    }

    /**
     * Ends a transaction. When the topmost transaction is ended, the changes will be committed. Note that the
     * changes are committed only if the transaction was marked successful. If the transaction was not marked
     * as successful, the changes are discarded.
     *
     * @see beginTransaction
     * @see setTransactionSuccessful
     */
    public void endTransaction() {
        this.daoMaster.getDatabase().endTransaction();
    }

    /**
     * Returns the dao session to execute database operations. If called from main thread the returned DAO
     * session implements the identity pattern if sessions are created from the same DAO master. If called from
     * any other thread, the returned session doesn't implement the identity pattern.
     *
     * @return the dao session
     */
    public S getDaoSession() {
        if (this.daoSession == null) {
            throw new IllegalStateException("Data store not initialized");
        }
        // Main-thread callers share one cached session with an identity scope. Every other call
        // gets a new session without one, so entities loaded off the main thread are never the
        // cached instances.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return this.daoSession;
        } else
            return (S) this.daoMaster.newSession(IdentityScopeType.None);
    }

    /**
     * Returns a file related to the given object, resolved via the object's id. The file will not be verified
     * for its existence.
     *
     * @param object
     *            the owning object
     * @param fileId
     *            the file id
     * @return the file or {@code null} if the object has no id or is not stored in the database
     */
    public File getFile(Object object, int fileId) {
        // Anonymous classes are refused, since the DAO lookup below uses the object's runtime
        // class.
        if (object == null || object.getClass().isAnonymousClass())
            throw new IllegalArgumentException("object");
        Long id;
        try {
            // Works for any entity with a public getId() returning Long. A missing method, another
            // return type or a throwing getter all become IllegalArgumentException.
            Method getId = object.getClass().getMethod("getId");
            id = (Long) getId.invoke(object);
        } catch (Exception ex) {
            throw new IllegalArgumentException("object", ex);
        }
        if (id == null)
            return null;
        AbstractDao<?, Long> dao = (AbstractDao<?, Long>) getDaoSession().getDao(object.getClass());
        // An unsaved or deleted row yields null, so paths are only handed out for rows present in
        // the database.
        if (dao.load(id) == null)
            return null;
        // The fully qualified class name is used, e.g. "com.x.Foo-7-2".
        return this.databaseHelper.getFile(object.getClass().getName(), id, fileId);
    }

    /**
     * Marked successful only if the runnable returns normally. endTransaction in finally balances
     * the begin, so an exception rolls back.
     */
    public void runInTx(Runnable runnable) {
        try {
            beginTransaction();
            runnable.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Runs the given callable inside a transaction.
     *
     * @param callable
     *            the callable
     * @return the callable's return value
     * @throws Exception
     *             if the callable throws an exception
     */
    public <V> V callInTx(Callable<V> callable) throws Exception {
        V result;
        try {
            beginTransaction();
            result = callable.call();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return result;
    }

    /**
     * Same as {@link #callInTx(Callable)} but instead of an exception an {@link de.greenrobot.dao.DaoException}
     * will be thrown.
     *
     * @throws de.greenrobot.dao.DaoException
     */
    public <V> V callInTxNoException(Callable<V> callable) {
        // Any exception from the callable, checked or not, is wrapped in DaoException. The
        // transaction is not marked successful and so rolls back.
        V result;
        try {
            beginTransaction();
            try {
                result = callable.call();
            } catch (Exception e) {
                throw new DaoException("Callable failed", e);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return result;
    }

}

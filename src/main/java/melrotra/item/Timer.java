/*
 * Fires a list of function handlers periodically on a one-thread scheduler, skipping any tick that
 * an exclusion rule matches at that moment. The timing settings sit under one read-write lock and
 * the handler and exclusion lists under another. schedule() reads the settings once, so they must
 * be set before it is called. shutdown() stops all ticks and installs a fresh scheduler so
 * schedule() can be called again.
 */
package melrotra.item;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

import melrotra.item.project.Project;
import melrotra.item.timer.IExclude;
import melrotra.item.type.ItemType;
import melrotra.util.TimestampUtil;

public class Timer extends ProjectItem {

    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
    private static Logger log = Logger.getLogger("Timer");
    private List<FunctionHandler> lstScheduled = new ArrayList<FunctionHandler>();
    private long initialDelay;
    private long delay;
    private boolean isFixedRate;
    private List<IExclude> lstExcluded = new ArrayList<IExclude>();
    /**
     * lockScheduler guards the three timing fields and lockExecution the two lists; a tick holds
     * the lockExecution read lock throughout, so setScheduled and setExcluded wait for it to
     * finish.
     */
    private ReadWriteLock lockScheduler = new ReentrantReadWriteLock();
    private ReadWriteLock lockExecution = new ReentrantReadWriteLock();

    public Timer(NameAndPackage namePackage, Project project) {
        super(namePackage, project);
    }

    /**
     * Setting changes made after this call do not alter the registered task. Each call adds
     * another periodic Tick, delays are in seconds, and a delay of zero or less makes the
     * scheduler throw IllegalArgumentException.
     */
    public void schedule() {
        Runnable tick = new Tick();
        Lock l = lockScheduler.readLock();
        l.lock();
        try{
            if (isFixedRate) {
                scheduler.scheduleAtFixedRate(tick, initialDelay, delay, TimeUnit.SECONDS);
            } else {
                scheduler.scheduleWithFixedDelay(tick, initialDelay, delay, TimeUnit.SECONDS);
            }
        }finally{
            l.unlock();
        }
    }

    public void shutdown() {
        log.info("Shutting down the timer " + getNamePackage());
        // Cancels pending ticks and interrupts a running one; the new executor lets schedule()
        // start the timer again.
        this.scheduler.shutdownNow();
        scheduler = new ScheduledThreadPoolExecutor(1);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.TIMER;
    }

    public List<IExclude> getExcluded(){
        Lock l = lockExecution.readLock();
        l.lock();
        try{
            // A read-only view of the list held now; after setExcluded replaces the field, an
            // earlier view still shows the old list.
            return Collections.unmodifiableList(lstExcluded);
        }finally{
            l.unlock();
        }
    }

    public boolean isFixedRate(){
        Lock l = lockScheduler.readLock();
        l.lock();
        try{
            return isFixedRate;
        }finally{
            l.unlock();
        }
    }
    
    public long getDelay(){
        Lock l = lockScheduler.readLock();
        l.lock();
        try{
            return delay;
        }finally{
            l.unlock();
        }
    }
    
    public long getInitialDelay(){
        Lock l = lockScheduler.readLock();
        l.lock();
        try{
            return initialDelay;
        }finally{
            l.unlock();
        }
    }
    
    public List<FunctionHandler> getScheduled(){
        Lock l = lockExecution.readLock();
        l.lock();
        try{
            return Collections.unmodifiableList(lstScheduled);
        }finally{
            l.unlock();
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (!scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }
    }

    public void setScheduled(List<FunctionHandler> scheduled) {
        Lock l = lockExecution.writeLock();
        l.lock();
        try{
            // Copied, so the caller's later edits to its list do not affect ticks; setExcluded
            // keeps its list as passed.
            lstScheduled = new ArrayList<FunctionHandler>(scheduled);
        }finally{
            l.unlock();
        }
    }

    public void setDelay(long _delay) {
        Lock l = lockScheduler.writeLock();
        l.lock();
        try{
            delay = _delay;
        }finally{
            l.unlock();
        }
    }

    public void setInitialDelay(long _initialDelay) {
        Lock l = lockScheduler.writeLock();
        l.lock();
        try{
            initialDelay = _initialDelay;
        }finally{
            l.unlock();
        }
    }

    public void setIsFixedRate(boolean _isFixedRate) {
        Lock l = lockScheduler.writeLock();
        l.lock();
        try{
            isFixedRate = _isFixedRate;
        }finally{
            l.unlock();
        }
    }

    public void setExcluded(List<IExclude> lstExclude) {
        Lock l = lockExecution.writeLock();
        l.lock();
        try{
            lstExcluded = lstExclude;
        }finally{
            l.unlock();
        }
    }

    private class Tick implements Runnable {
        public void run() {
            // Taken before waiting for the lock, so exclusions are tested against the tick's start
            // time.
            Timestamp now = TimestampUtil.now();
            Lock l = lockExecution.readLock();
            l.lock();
            try{
                // Checked in list order; the first matching exclusion ends the tick, so no handler
                // runs.
                for (IExclude exclude : lstExcluded){
                    if (exclude.isExcluded(now)){
                        Timer.log.info("Timer " + getNamePackage() + " excluded because of the exclusion " + exclude);
                        
                        return;
                    }
                }

                Timer.log.info("Timer " + getNamePackage() + " fired");
                
                // Handlers run in list order on the scheduler thread; an exception escaping run()
                // stops all later runs of this task, as ScheduledExecutorService does for any
                // periodic task.
                for (FunctionHandler handler : lstScheduled){
                    handler.recalculate();
                }
            }finally{
                l.unlock();
            }
        }
    }
}

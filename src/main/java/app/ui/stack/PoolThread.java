/*
 * Named worker thread that runs one given task and keeps a reference to the pool manager that
 * created it.
 */
package app.ui.stack;

/**
 * 线程
 */
public class PoolThread extends Thread {

    public final ThreadPoolManager owner;

    public final Runnable task;

    public PoolThread(ThreadPoolManager owner, String name, Runnable task) {
        super(name);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

}

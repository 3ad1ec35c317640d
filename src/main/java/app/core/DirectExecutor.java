/*
 * Runs each submitted command right away on the calling thread; execute never reads the stored
 * variant field.
 */
package app.core;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static final DirectExecutor DIRECT = new DirectExecutor(0);

    public final int variant;

    public DirectExecutor(int variant) {
        this.variant = variant;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

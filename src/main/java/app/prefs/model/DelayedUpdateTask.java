/*
 * Runnable that, when run later, shows the update prompt using the handler's manager, activity,
 * info and ready value.
 */
package app.prefs.model;

public class DelayedUpdateTask implements Runnable {
    public final UpdateActivityPromptHandler handler;

    public DelayedUpdateTask(UpdateActivityPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UpdateHelper.showUpdatePrompt(handler.manager, handler.activity, handler.info, handler.ready);
    }
}

/*
 * Tells the choiceness adapter, reached through the owning ChoicenessRemovePostTask, that its data
 * changed so the list redraws.
 */
package im.tupu.tupu.ui.activity.tupu;

class ChoicenessNotifyTask implements Runnable {
    final ChoicenessRemovePostTask task;

    ChoicenessNotifyTask(ChoicenessRemovePostTask choicenessRemovePostTask) {
        this.task = choicenessRemovePostTask;
    }

    @Override
    public void run() {
        this.task.activity.choicenessAdapter.notifyDataSetChanged();
    }
}
